package cn.gartebex.yoga.entity;

/**
 * One comment on a goods item.
 */
public class GoodsCommentData {

}
