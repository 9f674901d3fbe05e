package cn.gartebex.yoga.entity;

/**
 * One medal of the user.
 */
public class TrainMedalData {

}
