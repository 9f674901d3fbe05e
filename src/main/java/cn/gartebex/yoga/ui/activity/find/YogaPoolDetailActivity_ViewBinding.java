/*
 * Binds the detail activity's twelve annotated view fields. The constructor looks up each view by
 * id in a source view and assigns it to the matching field, and unbind() sets every field back to
 * null. Butter Knife's findRequiredViewAsType throws when a view is missing or has the wrong type.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.viewpager.NewViewPager;
import cn.gartebex.yoga.ui.widget.viewpager.SimpleViewpagerIndicator;

import com.youth.banner.Banner;

public class YogaPoolDetailActivity_ViewBinding implements Unbinder {
  private YogaPoolDetailActivity target;

  public YogaPoolDetailActivity_ViewBinding(YogaPoolDetailActivity target) {
    // With no source view given, the search starts at the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public YogaPoolDetailActivity_ViewBinding(YogaPoolDetailActivity target, View source) {
    this.target = target;

    target.rcvYogaTeac = Utils.findRequiredViewAsType(source, R.id.rcv_yoga_teac, "field 'rcvYogaTeac'", RecyclerView.class);
    target.rcvFacilities = Utils.findRequiredViewAsType(source, R.id.rcv_facilities, "field 'rcvFacilities'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NewViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleViewpagerIndicator.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_is_vip, "field 'ivIsVip'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.cbAtt = Utils.findRequiredViewAsType(source, R.id.cb_att, "field 'cbAtt'", CheckBox.class);
    target.btnPhone = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'btnPhone'", Button.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    YogaPoolDetailActivity target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind call hits the check
    // above.
    this.target = null;

    target.rcvYogaTeac = null;
    target.rcvFacilities = null;
    target.banner = null;
    target.headerWidget = null;
    target.viewpager = null;
    target.indicator = null;
    target.tvName = null;
    target.ivIsVip = null;
    target.tvAddress = null;
    target.cbAtt = null;
    target.btnPhone = null;
    target.ivLogo = null;
  }
}
