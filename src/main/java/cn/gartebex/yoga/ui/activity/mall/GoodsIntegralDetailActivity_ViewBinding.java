/*
 * Wires 32 views of a GoodsIntegralDetailActivity into fields of that activity, from the banner
 * and price labels to the cart and call rows, and nulls them again on unbind. Construction fills
 * every field in one ordered pass over a root view. The activity itself is held in target so that
 * unbind can later reach the same fields. The calls must go in that order, and unbind can run only
 * once per binder.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.LeoTitleBar;
import cn.gartebex.yoga.ui.widget.StatusBarView;

import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;

public class GoodsIntegralDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held between construction and unbind and null afterwards, which is how a cleared binding is
   * detected.
   */
  private GoodsIntegralDetailActivity target;

  /**
   * Searches the whole window through its decor view; the layout holding R.id.banner and the rest
   * must be in place before this is called.
   */
  public GoodsIntegralDetailActivity_ViewBinding(GoodsIntegralDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root, such as a view inflated elsewhere; ids are resolved only under
   * source.
   */
  public GoodsIntegralDetailActivity_ViewBinding(GoodsIntegralDetailActivity target, View source) {
    this.target = target;

    // Lookups run top to bottom and stop at the first failure. A missing id or a view of another
    // class throws IllegalStateException naming the field string, and any fields above the failing
    // line stay assigned.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.txtProduct = Utils.findRequiredViewAsType(source, R.id.txt_product, "field 'txtProduct'", TextView.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.txt_comment, "field 'txtComment'", TextView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txtDetail'", TextView.class);
    target.tvBottomLine = Utils.findRequiredViewAsType(source, R.id.tv_bottom_line, "field 'tvBottomLine'", TextView.class);
    target.rcvCouponList = Utils.findRequiredViewAsType(source, R.id.rcv_coupon_list, "field 'rcvCouponList'", RecyclerView.class);
    target.rcvCommentList = Utils.findRequiredViewAsType(source, R.id.rcv_comment_list, "field 'rcvCommentList'", RecyclerView.class);
    // The binding only stores the WebView reference; it sets no content or settings on it.
    target.wvDetail = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wvDetail'", WebView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvInitPrice = Utils.findRequiredViewAsType(source, R.id.tv_init_price, "field 'tvInitPrice'", TextView.class);
    target.tvSellNum = Utils.findRequiredViewAsType(source, R.id.tv_sell_num, "field 'tvSellNum'", TextView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
    target.btnBuyVip = Utils.findRequiredViewAsType(source, R.id.btn_buy_vip, "field 'btnBuyVip'", Button.class);
    target.flStart = Utils.findRequiredViewAsType(source, R.id.fl_start, "field 'flStart'", LinearLayout.class);
    // This resource id is the camel-case nestedScrollView, unlike the snake-case ids around it, so
    // renaming it in the layout means changing R.id.nestedScrollView here too.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", StatusBarView.class);
    target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'relativeTitle'", RelativeLayout.class);
    target.leoTitleBar = Utils.findRequiredViewAsType(source, R.id.leoTitleBar, "field 'leoTitleBar'", LeoTitleBar.class);
    target.txtBottomLine = Utils.findRequiredViewAsType(source, R.id.txt_bottom_line, "field 'txtBottomLine'", TextView.class);
    target.imageZxun = Utils.findRequiredViewAsType(source, R.id.image_zxun, "field 'imageZxun'", ImageView.class);
    target.imageDianpu = Utils.findRequiredViewAsType(source, R.id.image_dianpu, "field 'imageDianpu'", ImageView.class);
    target.txtAddGowu = Utils.findRequiredViewAsType(source, R.id.txt_add_gowu, "field 'txtAddGowu'", TextView.class);
    target.txtBuyRightnow = Utils.findRequiredViewAsType(source, R.id.txt_buy_rightnow, "field 'txtBuyRightnow'", TextView.class);
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvSendTo = Utils.findRequiredViewAsType(source, R.id.tv_send_to, "field 'tvSendTo'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.rlCart = Utils.findRequiredViewAsType(source, R.id.rl_cart, "field 'rlCart'", RelativeLayout.class);
    // Each lookup here has a null assignment in unbind below; adding a field means adding both.
    target.rlCall = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The local keeps the activity reachable after the member is cleared on the next lines.
    GoodsIntegralDetailActivity target = this.target;
    // Throws on any call after the first, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding the views after unbind, so code that
    // runs later must not use them without binding again.
    target.banner = null;
    target.txtProduct = null;
    target.txtComment = null;
    target.txtDetail = null;
    target.tvBottomLine = null;
    target.rcvCouponList = null;
    target.rcvCommentList = null;
    target.wvDetail = null;
    target.tvNowPrice = null;
    target.tvInitPrice = null;
    target.tvSellNum = null;
    target.tvGoodsTitle = null;
    target.tvGoodsDesc = null;
    target.btnBuyVip = null;
    target.flStart = null;
    target.nestedScrollView = null;
    target.coordinator = null;
    target.txtStatus = null;
    target.relativeTitle = null;
    target.leoTitleBar = null;
    target.txtBottomLine = null;
    target.imageZxun = null;
    target.imageDianpu = null;
    target.txtAddGowu = null;
    target.txtBuyRightnow = null;
    target.linearBottom = null;
    target.appbar = null;
    target.tvSendTo = null;
    target.tvSpec = null;
    target.tvService = null;
    target.rlCart = null;
    // Last field cleared; it mirrors the constructor's final lookup.
    target.rlCall = null;
  }
}
