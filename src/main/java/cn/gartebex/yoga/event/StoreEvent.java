package cn.gartebex.yoga.event;

/**
 * 收藏有变化; carries no data.
 */
public class StoreEvent {
}
