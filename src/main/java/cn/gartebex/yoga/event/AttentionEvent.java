package cn.gartebex.yoga.event;

/**
 * 关注列表有变化; carries no data.
 */
public class AttentionEvent {
}
