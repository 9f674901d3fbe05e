package cn.gartebex.yoga.entity.param;

/**
 * Body of the studio search by city.
 */
public class CityStudioParams {

}
