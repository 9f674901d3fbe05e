package cn.gartebex.yoga.entity.param;

/**
 * Body of the user search by city.
 */
public class CityUserParams {

}
