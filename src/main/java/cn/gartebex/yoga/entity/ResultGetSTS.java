package cn.gartebex.yoga.entity;

/**
 * Temporary upload credentials.
 */
public class ResultGetSTS {

}
