package cn.gartebex.yoga.entity;

/**
 * The QQ sign-in answer.
 */
public class QQAuthorizeData {

}
