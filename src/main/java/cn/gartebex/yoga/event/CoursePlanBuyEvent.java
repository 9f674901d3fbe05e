package cn.gartebex.yoga.event;

/**
 * 课程/计划/活动购买成功. position is the row in the caller's list, -1 when there is none.
 */
public class CoursePlanBuyEvent {

    private int position = -1;

    public CoursePlanBuyEvent() {
    }

    public CoursePlanBuyEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
