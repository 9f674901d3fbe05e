/*
 * Binds the course item detail activity's views to its fields and releases them later. It finds
 * the same eighteen views as the course detail binding plus the invite image, nineteen in all,
 * each by resource id under one root view. unbind nulls those same nineteen fields and works once
 * per binding.
 */
package cn.gartebex.yoga.ui.activity.course;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;

public class CourseItemDetailActivity_ViewBinding implements Unbinder {
  private CourseItemDetailActivity target;

  public CourseItemDetailActivity_ViewBinding(CourseItemDetailActivity target) {
    // The decor view covers the whole window, so this only finds views once the activity has
    // inflated its content layout.
    this(target, target.getWindow().getDecorView());
  }

  public CourseItemDetailActivity_ViewBinding(CourseItemDetailActivity target, View source) {
    this.target = target;

    // If an id is missing or a view has another type, this lookup throws an IllegalStateException
    // whose message includes the quoted field description, so construction never finishes with a
    // required field left null.
    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NewViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleViewpagerIndicator.class);
    target.tvInitPrice = Utils.findRequiredViewAsType(source, R.id.tv_init_price, "field 'tvInitPrice'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    // The id tv_title_str fills tvTitle, so here the field name and the id differ.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_str, "field 'tvTitle'", TextView.class);
    target.tvDianzanCount = Utils.findRequiredViewAsType(source, R.id.tv_dianzan_count, "field 'tvDianzanCount'", TextView.class);
    target.tvSectionCount = Utils.findRequiredViewAsType(source, R.id.tv_section_count, "field 'tvSectionCount'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvStudyNum = Utils.findRequiredViewAsType(source, R.id.tv_study_num, "field 'tvStudyNum'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.llDianzan = Utils.findRequiredViewAsType(source, R.id.ll_dianzan, "field 'llDianzan'", LinearLayout.class);
    // This view is bound as a CheckBox, so the view under iv_is_dianzan must be a CheckBox in the
    // layout.
    target.ivIsDianzan = Utils.findRequiredViewAsType(source, R.id.iv_is_dianzan, "field 'ivIsDianzan'", CheckBox.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", Button.class);
    target.tvFirstTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'tvFirstTitle'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
    // ivInviteNow is the one view this binding adds beyond the course detail set, and removing its
    // id from the layout makes construction fail.
    target.ivInviteNow = Utils.findRequiredViewAsType(source, R.id.iv_invite_now, "field 'ivInviteNow'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseItemDetailActivity target = this.target;
    // target is set to null just below, so this check turns a second unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerWidget = null;
    target.viewpager = null;
    target.indicator = null;
    target.tvInitPrice = null;
    target.ivPic = null;
    target.tvTitle = null;
    target.tvDianzanCount = null;
    target.tvSectionCount = null;
    target.tvLevel = null;
    target.tvStudyNum = null;
    target.tvNowPrice = null;
    target.llDianzan = null;
    target.ivIsDianzan = null;
    target.btnJoin = null;
    target.tvFirstTitle = null;
    target.tvSecondTitle = null;
    target.llPrice = null;
    target.tvFree = null;
    // Every field set in the constructor is cleared, so after unbind the activity holds no view
    // references from this binding.
    target.ivInviteNow = null;
  }
}
