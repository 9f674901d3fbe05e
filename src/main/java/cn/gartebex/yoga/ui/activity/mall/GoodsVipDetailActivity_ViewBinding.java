/*
 * Binds 32 views of a GoodsVipDetailActivity to fields on that activity, including its banner, web
 * detail view, price texts and bottom action bar, and releases them on unbind. The two-argument
 * constructor does the work: it records the activity, then finds each view by id under a root view
 * and casts it to the field's type. The one-argument constructor supplies the window's decor view
 * as that root. unbind clears target and then every bound field, and refuses to run twice.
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

public class GoodsVipDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared by unbind; null means the fields have already been
   * released.
   */
  private GoodsVipDetailActivity target;

  /**
   * Meant for the activity itself: the decor view contains these ids only after the content layout
   * is set, otherwise the first required lookup throws.
   */
  public GoodsVipDetailActivity_ViewBinding(GoodsVipDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source bounds the search, so every R.id below must occur somewhere within it.
   */
  public GoodsVipDetailActivity_ViewBinding(GoodsVipDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails loudly instead of returning null. An absent id or a mismatched
    // class yields IllegalStateException with the quoted field name, and the lookups after it are
    // not reached.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.txtProduct = Utils.findRequiredViewAsType(source, R.id.txt_product, "field 'txtProduct'", TextView.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.txt_comment, "field 'txtComment'", TextView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txtDetail'", TextView.class);
    target.tvBottomLine = Utils.findRequiredViewAsType(source, R.id.tv_bottom_line, "field 'tvBottomLine'", TextView.class);
    target.rcvCouponList = Utils.findRequiredViewAsType(source, R.id.rcv_coupon_list, "field 'rcvCouponList'", RecyclerView.class);
    target.rcvCommentList = Utils.findRequiredViewAsType(source, R.id.rcv_comment_list, "field 'rcvCommentList'", RecyclerView.class);
    // The binding only keeps the WebView reference; it sets no content or settings on it.
    target.wvDetail = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wvDetail'", WebView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvInitPrice = Utils.findRequiredViewAsType(source, R.id.tv_init_price, "field 'tvInitPrice'", TextView.class);
    target.tvSellNum = Utils.findRequiredViewAsType(source, R.id.tv_sell_num, "field 'tvSellNum'", TextView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
    // btnBuyVip is bound like the others; this binding attaches no click handling to it.
    target.btnBuyVip = Utils.findRequiredViewAsType(source, R.id.btn_buy_vip, "field 'btnBuyVip'", Button.class);
    target.flStart = Utils.findRequiredViewAsType(source, R.id.fl_start, "field 'flStart'", LinearLayout.class);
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
    // Last lookup; unbind nulls the same list of fields.
    target.rlCall = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The member is copied out so it can be nulled first while the local still reaches the
    // activity's fields.
    GoodsVipDetailActivity target = this.target;
    // A double unbind is reported rather than ignored, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here each field goes back to null, so the activity no longer points at the views; any
    // later access without rebinding sees null.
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
    // The last field cleared mirrors the constructor's final lookup; a field added to one list
    // needs adding to the other.
    target.rlCall = null;
  }
}
