package cn.gartebex.yoga.entity.param;

/**
 * Body of registering after a third-party sign-in.
 */
public class UserParams {

}
