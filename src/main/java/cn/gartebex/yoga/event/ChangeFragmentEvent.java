package cn.gartebex.yoga.event;

/**
 * 切换首页底部标签. refreshPosition is shared by all instances: 100 asks the recommend list to refresh on resume.
 */
public class ChangeFragmentEvent {

    private static int refreshPosition;

    private int position;

    public static int getRefreshPosition() {
        return refreshPosition;
    }

    public static void setRefreshPosition(int refreshPosition) {
        ChangeFragmentEvent.refreshPosition = refreshPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
