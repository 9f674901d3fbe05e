package cn.gartebex.yoga.entity.param;

/**
 * Body of the pay password calls.
 */
public class PayPwdParams {

}
