package cn.gartebex.yoga.entity;

/**
 * One entry of the practice review list.
 */
public class YogaReviewData {

}
