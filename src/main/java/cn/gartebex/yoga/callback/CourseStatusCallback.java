package cn.gartebex.yoga.callback;

/**
 * Implemented by a course/event screen so its fragments can read the purchase state.
 */
public interface CourseStatusCallback {

    /** 2 when bought, otherwise 1. */
    int getBuyStatus();

    boolean isFree();
}
