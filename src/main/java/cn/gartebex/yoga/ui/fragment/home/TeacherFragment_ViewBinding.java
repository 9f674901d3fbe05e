/*
 * Connects TeacherFragment's scroll view, two RecyclerViews and "more" text to views looked up by
 * id in a source view, and clears them again on unbind.
 */
package cn.gartebex.yoga.ui.fragment.home;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class TeacherFragment_ViewBinding implements Unbinder {
  private TeacherFragment target;

  /**
   * Each lookup requires the view to exist with the given type; the quoted field name labels the
   * error when it does not.
   */
  public TeacherFragment_ViewBinding(TeacherFragment target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.rcvTeacherList = Utils.findRequiredViewAsType(source, R.id.rcv_teacher_list, "field 'rcvTeacherList'", RecyclerView.class);
    target.rcvTcherCourList = Utils.findRequiredViewAsType(source, R.id.rcv_tcher_cour_list, "field 'rcvTcherCourList'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  /**
   * Works only once: the target is nulled first, so a second call throws.
   */
  @Override
  public void unbind() {
    TeacherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.rcvTeacherList = null;
    target.rcvTcherCourList = null;
    target.tvMore = null;
  }
}
