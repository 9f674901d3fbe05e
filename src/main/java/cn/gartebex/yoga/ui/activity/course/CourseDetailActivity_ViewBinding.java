/*
 * Binds the course detail activity's views to its fields and releases them later. Each constructor
 * finds eighteen views by resource id under a root view and assigns them to the activity. For this
 * to work, each field must be visible to this class and have a compatible type. unbind reverses
 * this by nulling every field it set, and it may be called once per binding.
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

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // The window's decor view is used as the root, so the content view must already be set or the
    // required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the stated type,
    // and the quoted text names the field in that error.
    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NewViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleViewpagerIndicator.class);
    target.tvInitPrice = Utils.findRequiredViewAsType(source, R.id.tv_init_price, "field 'tvInitPrice'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    // tvTitle is filled from the id tv_title_str, so renaming either one means updating this pair.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_str, "field 'tvTitle'", TextView.class);
    target.tvDianzanCount = Utils.findRequiredViewAsType(source, R.id.tv_dianzan_count, "field 'tvDianzanCount'", TextView.class);
    target.tvSectionCount = Utils.findRequiredViewAsType(source, R.id.tv_section_count, "field 'tvSectionCount'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvStudyNum = Utils.findRequiredViewAsType(source, R.id.tv_study_num, "field 'tvStudyNum'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.llDianzan = Utils.findRequiredViewAsType(source, R.id.ll_dianzan, "field 'llDianzan'", LinearLayout.class);
    // This view is cast to CheckBox, so the element with this id in the layout has to be a
    // CheckBox or a subclass of it.
    target.ivIsDianzan = Utils.findRequiredViewAsType(source, R.id.iv_is_dianzan, "field 'ivIsDianzan'", CheckBox.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", Button.class);
    target.tvFirstTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'tvFirstTitle'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before touching any fields, so a repeated unbind hits
    // the check above and throws.
    this.target = null;

    // Nulling the fields lets the views be released while the activity object stays alive, and the
    // activity must not use them after this.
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
  }
}
