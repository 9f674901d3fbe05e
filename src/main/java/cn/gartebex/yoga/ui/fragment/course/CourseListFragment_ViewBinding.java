/*
 * Connects CourseListFragment's rcvCourseList field to the rcv_course_list view in the given
 * layout, and clears it on unbind; a second unbind throws IllegalStateException.
 */
package cn.gartebex.yoga.ui.fragment.course;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class CourseListFragment_ViewBinding implements Unbinder {
  private CourseListFragment target;

  public CourseListFragment_ViewBinding(CourseListFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id or the view is not a RecyclerView.
    target.rcvCourseList = Utils.findRequiredViewAsType(source, R.id.rcv_course_list, "field 'rcvCourseList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvCourseList = null;
  }
}
