/*
 * Assigns MallHomeActivity's bound view fields, among them the header, refresh layout, banner,
 * three recyclers, the recommendation images and the category groups, and sets them all back to
 * null on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. Every lookup is required, so a missing or wrongly
 * typed view fails when binding runs. unbind clears the target first, so a second call throws.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MallHomeActivity_ViewBinding implements Unbinder {
  private MallHomeActivity target;

  public MallHomeActivity_ViewBinding(MallHomeActivity target) {
    // The decor view is searched, so the activity's content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MallHomeActivity_ViewBinding(MallHomeActivity target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    // The field name and the layout id differ here, so renaming one does not follow the other.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rcvCouponList = Utils.findRequiredViewAsType(source, R.id.rcv_coupon_list, "field 'rcvCouponList'", RecyclerView.class);
    target.ivRecom01 = Utils.findRequiredViewAsType(source, R.id.iv_recom_01, "field 'ivRecom01'", ImageView.class);
    target.ivRecom02 = Utils.findRequiredViewAsType(source, R.id.iv_recom_02, "field 'ivRecom02'", ImageView.class);
    target.ivRecom03 = Utils.findRequiredViewAsType(source, R.id.iv_recom_03, "field 'ivRecom03'", ImageView.class);
    // Only the first four category groups also have their image and text views bound; llCategory05
    // to llCategory08 are bound as containers alone.
    target.llCategory01 = Utils.findRequiredViewAsType(source, R.id.ll_category01, "field 'llCategory01'", LinearLayout.class);
    target.ivCategory01 = Utils.findRequiredViewAsType(source, R.id.iv_category01, "field 'ivCategory01'", ImageView.class);
    target.tvCategory01 = Utils.findRequiredViewAsType(source, R.id.tv_category01, "field 'tvCategory01'", TextView.class);
    target.ivCategory02 = Utils.findRequiredViewAsType(source, R.id.iv_category02, "field 'ivCategory02'", ImageView.class);
    target.tvCategory02 = Utils.findRequiredViewAsType(source, R.id.tv_category02, "field 'tvCategory02'", TextView.class);
    target.ivCategory03 = Utils.findRequiredViewAsType(source, R.id.iv_category03, "field 'ivCategory03'", ImageView.class);
    target.tvCategory03 = Utils.findRequiredViewAsType(source, R.id.tv_category03, "field 'tvCategory03'", TextView.class);
    target.ivCategory04 = Utils.findRequiredViewAsType(source, R.id.iv_category04, "field 'ivCategory04'", ImageView.class);
    target.tvCategory04 = Utils.findRequiredViewAsType(source, R.id.tv_category04, "field 'tvCategory04'", TextView.class);
    target.llCategory02 = Utils.findRequiredViewAsType(source, R.id.ll_category02, "field 'llCategory02'", LinearLayout.class);
    target.llCategory03 = Utils.findRequiredViewAsType(source, R.id.ll_category03, "field 'llCategory03'", LinearLayout.class);
    target.llCategory04 = Utils.findRequiredViewAsType(source, R.id.ll_category04, "field 'llCategory04'", LinearLayout.class);
    target.llCategory05 = Utils.findRequiredViewAsType(source, R.id.ll_category05, "field 'llCategory05'", LinearLayout.class);
    target.llCategory06 = Utils.findRequiredViewAsType(source, R.id.ll_category06, "field 'llCategory06'", LinearLayout.class);
    target.llCategory07 = Utils.findRequiredViewAsType(source, R.id.ll_category07, "field 'llCategory07'", LinearLayout.class);
    target.llCategory08 = Utils.findRequiredViewAsType(source, R.id.ll_category08, "field 'llCategory08'", LinearLayout.class);
    target.rcvGoodsList = Utils.findRequiredViewAsType(source, R.id.rcv_goods_list, "field 'rcvGoodsList'", RecyclerView.class);
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    // tit1 and tit2 are bound to the tv_title1 and tv_title2 ids, so the field names and ids do
    // not match word for word.
    target.tit1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tit1'", TextView.class);
    target.tit2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tit2'", TextView.class);
    // rv_category keeps its underscore name on the activity side, so any rename has to change this
    // line and the unbind line together.
    target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MallHomeActivity target = this.target;
    // target is dropped before the fields are set to null, so a repeat call fails at once and
    // never runs half a clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views, and after this any code that reads them sees null.
    target.headerWidget = null;
    target.refreshLayout = null;
    target.banner = null;
    target.rcvCouponList = null;
    target.ivRecom01 = null;
    target.ivRecom02 = null;
    target.ivRecom03 = null;
    target.llCategory01 = null;
    target.ivCategory01 = null;
    target.tvCategory01 = null;
    target.ivCategory02 = null;
    target.tvCategory02 = null;
    target.ivCategory03 = null;
    target.tvCategory03 = null;
    target.ivCategory04 = null;
    target.tvCategory04 = null;
    target.llCategory02 = null;
    target.llCategory03 = null;
    target.llCategory04 = null;
    target.llCategory05 = null;
    target.llCategory06 = null;
    target.llCategory07 = null;
    target.llCategory08 = null;
    target.rcvGoodsList = null;
    target.ivCoupon = null;
    target.tit1 = null;
    target.tit2 = null;
    target.rv_category = null;
  }
}
