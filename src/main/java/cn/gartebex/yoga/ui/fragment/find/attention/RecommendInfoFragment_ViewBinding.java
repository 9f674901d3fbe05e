/*
 * Binds RecommendInfoFragment's rvTeacherList, refreshLayout and rcvAttList fields to the views
 * under source with ids rv_teacher_list, refreshLayout and rcv_att_list. A missing view or a view
 * of the wrong type makes Utils throw.
 */
package cn.gartebex.yoga.ui.fragment.find.attention;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendInfoFragment_ViewBinding implements Unbinder {
  private RecommendInfoFragment target;

  public RecommendInfoFragment_ViewBinding(RecommendInfoFragment target, View source) {
    this.target = target;

    target.rvTeacherList = Utils.findRequiredViewAsType(source, R.id.rv_teacher_list, "field 'rvTeacherList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcvAttList = Utils.findRequiredViewAsType(source, R.id.rcv_att_list, "field 'rcvAttList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendInfoFragment target = this.target;
    // A second unbind finds the target already cleared and throws, rather than setting the three
    // fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTeacherList = null;
    target.refreshLayout = null;
    target.rcvAttList = null;
  }
}
