package cn.gartebex.yoga.entity;

/**
 * One yoga teacher of a studio.
 */
public class YogaPoolTeacherData {

}
