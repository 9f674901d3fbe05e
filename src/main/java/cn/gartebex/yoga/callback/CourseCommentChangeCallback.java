package cn.gartebex.yoga.callback;

/**
 * Implemented by the course screen hosting CommentFragment: one comment was added.
 */
public interface CourseCommentChangeCallback {

    void addCommentNums();
}
