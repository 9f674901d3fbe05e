/*
 * Event carrying one tab position set by its only constructor, so it has no no-arg form.
 */
package cn.gartebex.yoga.event;

/**
 * 跳转到首页底部的某个标签.
 */
public class JumpEvent {

    private int position;

    public JumpEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
