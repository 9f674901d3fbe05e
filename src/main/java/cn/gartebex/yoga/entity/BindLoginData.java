package cn.gartebex.yoga.entity;

/**
 * A third-party sign-in: platform type and the user's id there.
 */
public class BindLoginData {

}
