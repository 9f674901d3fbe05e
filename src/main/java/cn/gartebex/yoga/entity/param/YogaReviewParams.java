package cn.gartebex.yoga.entity.param;

/**
 * Body of the practice review list.
 */
public class YogaReviewParams {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
