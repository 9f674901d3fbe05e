package cn.gartebex.yoga.entity;

/**
 * The user's training task.
 */
public class MakePlanData {

}
