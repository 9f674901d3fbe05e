/*
 * Binds the profile screen's views onto a MyFragment. The constructor resolves every listed id in
 * the inflated root, checks its class and writes it into the matching fragment field; unbind
 * releases those fields and the target. The bound set mixes clickable rows, count labels, a scroll
 * container with pull-to-refresh, a banner and buttons, which the fragment reaches through these
 * fields. The binder must be created after the layout exists and unbound only once.
 */
package cn.gartebex.yoga.ui.fragment.my;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind knows which fragment to clear; it is null after unbind.
   */
  private MyFragment target;

  /**
   * Every lookup is required. If an id is missing from the layout or has a different view class,
   * construction fails at that line and the later fields stay unassigned.
   */
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // The string argument only names the field in the failure message; it does not affect the
    // lookup.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_is_vip, "field 'ivIsVip'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.llIsPinj = Utils.findRequiredViewAsType(source, R.id.ll_is_pinj, "field 'llIsPinj'", LinearLayout.class);
    target.tvPinj = Utils.findRequiredViewAsType(source, R.id.tv_pinj, "field 'tvPinj'", TextView.class);
    // Several counters bind both a LinearLayout and a TextView under separate ids, as with fensi,
    // att, store and msg. Changing one of these layouts means updating both ids and field types
    // here.
    target.tvFensiCount = Utils.findRequiredViewAsType(source, R.id.tv_fensi_count, "field 'tvFensiCount'", TextView.class);
    target.llFensiCount = Utils.findRequiredViewAsType(source, R.id.ll_fensi_count, "field 'llFensiCount'", LinearLayout.class);
    target.llAttCount = Utils.findRequiredViewAsType(source, R.id.ll_att_count, "field 'llAttCount'", LinearLayout.class);
    target.tvAttCount = Utils.findRequiredViewAsType(source, R.id.tv_att_count, "field 'tvAttCount'", TextView.class);
    target.llStoreCount = Utils.findRequiredViewAsType(source, R.id.ll_store_count, "field 'llStoreCount'", LinearLayout.class);
    target.tvStoreCount = Utils.findRequiredViewAsType(source, R.id.tv_store_count, "field 'tvStoreCount'", TextView.class);
    target.tvInfoCount = Utils.findRequiredViewAsType(source, R.id.tv_info_count, "field 'tvInfoCount'", TextView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    target.llMsgCount = Utils.findRequiredViewAsType(source, R.id.ll_msg_count, "field 'llMsgCount'", LinearLayout.class);
    target.tvIntegralCount = Utils.findRequiredViewAsType(source, R.id.tv_integral_count, "field 'tvIntegralCount'", TextView.class);
    target.llMall = Utils.findRequiredViewAsType(source, R.id.ll_mall, "field 'llMall'", LinearLayout.class);
    // flMall is a FrameLayout while llMall is a LinearLayout. Each field's declared type in
    // MyFragment must match the class passed here, or the assignment will not compile.
    target.flMall = Utils.findRequiredViewAsType(source, R.id.fl_mall, "field 'flMall'", FrameLayout.class);
    target.llBuyVip = Utils.findRequiredViewAsType(source, R.id.ll_buy_vip, "field 'llBuyVip'", LinearLayout.class);
    target.llJoinPinj = Utils.findRequiredViewAsType(source, R.id.ll_join_pinj, "field 'llJoinPinj'", LinearLayout.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    target.llShareRecord = Utils.findRequiredViewAsType(source, R.id.ll_share_record, "field 'llShareRecord'", LinearLayout.class);
    target.llIntegralRecord = Utils.findRequiredViewAsType(source, R.id.ll_integral_record, "field 'llIntegralRecord'", LinearLayout.class);
    target.llMyCard = Utils.findRequiredViewAsType(source, R.id.ll_my_card, "field 'llMyCard'", LinearLayout.class);
    target.llHardware = Utils.findRequiredViewAsType(source, R.id.ll_hardware, "field 'llHardware'", LinearLayout.class);
    target.llCart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // SmartRefreshLayout comes from the SmartRefreshLayout library, so the layout must use that
    // exact class for this cast to succeed.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.btnToSettings = Utils.findRequiredViewAsType(source, R.id.btn_to_settings, "field 'btnToSettings'", Button.class);
    target.btnBuyVip = Utils.findRequiredViewAsType(source, R.id.btn_buy_vip, "field 'btnBuyVip'", Button.class);
    target.flStart = Utils.findRequiredViewAsType(source, R.id.fl_start, "field 'flStart'", FrameLayout.class);
    // The banner comes from the com.youth.banner library and is bound the same way as a platform
    // view.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llCopyNameorid = Utils.findRequiredViewAsType(source, R.id.ll_copy_nameorid, "field 'llCopyNameorid'", LinearLayout.class);
    // These last three fields use underscore names, and those names must match MyFragment's
    // declarations exactly for the assignments to compile.
    target.ll_live  = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    target.ll_kefu = Utils.findRequiredViewAsType(source, R.id.ll_kefu, "field 'll_kefu'", LinearLayout.class);
    target.ll_punch = Utils.findRequiredViewAsType(source, R.id.ll_punch, "field 'll_punch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so a second call to unbind throws the
    // exception above.
    this.target = null;

    // Nulling each field drops the fragment's references to the view tree, so after unbind any
    // listener or callback that reads these fields sees null.
    target.ivAvatar = null;
    target.ivIsVip = null;
    target.tvNickname = null;
    target.tvId = null;
    target.llIsPinj = null;
    target.tvPinj = null;
    target.tvFensiCount = null;
    target.llFensiCount = null;
    target.llAttCount = null;
    target.tvAttCount = null;
    target.llStoreCount = null;
    target.tvStoreCount = null;
    target.tvInfoCount = null;
    target.llMessage = null;
    target.tvMsgCount = null;
    target.llMsgCount = null;
    target.tvIntegralCount = null;
    target.llMall = null;
    target.flMall = null;
    target.llBuyVip = null;
    target.llJoinPinj = null;
    target.llCoupon = null;
    target.llOrder = null;
    target.llBalance = null;
    target.llShareRecord = null;
    target.llIntegralRecord = null;
    target.llMyCard = null;
    target.llHardware = null;
    target.llCart = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.btnToSettings = null;
    target.btnBuyVip = null;
    target.flStart = null;
    target.banner = null;
    target.llCopyNameorid = null;
    target.ll_live = null;
    target.ll_kefu = null;
    // Any field added to the constructor needs a matching line in this list, or that view stays
    // referenced after unbind.
    target.ll_punch = null;
  }
}
