package cn.gartebex.yoga.entity;

/**
 * A recommended goods item.
 */
public class GoodsRecommendData {

}
