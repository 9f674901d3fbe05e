/*
 * Connects a PracticeFragment to the views of its inflated layout, and later disconnects it. The
 * constructor looks up each view by resource id under the given root and stores it straight into
 * the fragment's fields. unbind nulls those same fields so the fragment stops holding onto the
 * view tree. The constructor has to run before the fragment reads any of these fields, and unbind
 * works only once per binding.
 */
package cn.gartebex.yoga.ui.fragment.practice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.ProgressView;

public class PracticeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. It is set in the constructor and cleared by unbind, which
   * treats null here as a sign that the bindings were already cleared.
   */
  private PracticeFragment target;

  public PracticeFragment_ViewBinding(PracticeFragment target, View source) {
    this.target = target;

    // Each lookup is required. If the id is missing under source, or the view is of another type,
    // the Utils call fails instead of leaving the field null, and the quoted field name goes into
    // that error.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressView.class);
    target.rcvXunzhList = Utils.findRequiredViewAsType(source, R.id.rcv_xunzh_list, "field 'rcvXunzhList'", RecyclerView.class);
    target.rcvPlanList = Utils.findRequiredViewAsType(source, R.id.rcv_plan_list, "field 'rcvPlanList'", RecyclerView.class);
    target.rcvRecoList = Utils.findRequiredViewAsType(source, R.id.rcv_reco_list, "field 'rcvRecoList'", RecyclerView.class);
    target.llPlayActivity = Utils.findRequiredViewAsType(source, R.id.ll_play_activity, "field 'llPlayActivity'", LinearLayout.class);
    target.rcvEmployList = Utils.findRequiredViewAsType(source, R.id.rcv_employ_list, "field 'rcvEmployList'", RecyclerView.class);
    target.btnCustomObj = Utils.findRequiredViewAsType(source, R.id.btn_custom_obj, "field 'btnCustomObj'", Button.class);
    target.btnBodyInfo = Utils.findRequiredViewAsType(source, R.id.btn_body_info, "field 'btnBodyInfo'", Button.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvMorePlan = Utils.findRequiredViewAsType(source, R.id.tv_more_plan, "field 'tvMorePlan'", TextView.class);
    target.tvMoreCourse = Utils.findRequiredViewAsType(source, R.id.tv_more_course, "field 'tvMoreCourse'", TextView.class);
    target.tvMoreActivity = Utils.findRequiredViewAsType(source, R.id.tv_more_activity, "field 'tvMoreActivity'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the member, so the lines below can still
    // reach the fragment's fields once this binding has let go of it.
    PracticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fifteen fields the constructor set. Any field added there needs a matching
    // line here, or the fragment keeps a reference to that view.
    target.progress = null;
    target.rcvXunzhList = null;
    target.rcvPlanList = null;
    target.rcvRecoList = null;
    target.llPlayActivity = null;
    target.rcvEmployList = null;
    target.btnCustomObj = null;
    target.btnBodyInfo = null;
    target.tvLength = null;
    target.tvUnit = null;
    target.ivShare = null;
    target.tvPercent = null;
    target.tvMorePlan = null;
    target.tvMoreCourse = null;
    target.tvMoreActivity = null;
  }
}
