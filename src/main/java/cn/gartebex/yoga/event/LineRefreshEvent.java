package cn.gartebex.yoga.event;

/**
 * 学习路线需要刷新; carries no data.
 */
public class LineRefreshEvent {
}
