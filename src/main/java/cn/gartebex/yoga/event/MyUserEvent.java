package cn.gartebex.yoga.event;

/**
 * 用户信息需要刷新; carries no data.
 */
public class MyUserEvent {
}
