package cn.gartebex.yoga.entity.param;

/**
 * Body of the studio and yoga teacher lists.
 */
public class StudioPageParams {

}
