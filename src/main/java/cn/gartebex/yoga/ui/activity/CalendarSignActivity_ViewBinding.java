/*
 * Binds and releases the views of CalendarSignActivity by id. A constructor looks up each
 * @BindView field in a root view and assigns it. unbind clears the same fields so the activity
 * stops holding its views, and a binding can be unbound only once.
 */
package cn.gartebex.yoga.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.rensarix.yoga.SignCalendarView;
import cn.gartebex.yoga.R;

public class CalendarSignActivity_ViewBinding implements Unbinder {
  private CalendarSignActivity target;

  public CalendarSignActivity_ViewBinding(CalendarSignActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CalendarSignActivity_ViewBinding(CalendarSignActivity target, View source) {
    this.target = target;

    // Each lookup requires its view: a missing id or a view of another type throws, with the
    // quoted field name in the message, so a layout that drops one of these ids fails at binding
    // time.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.signView = Utils.findRequiredViewAsType(source, R.id.sign_view, "field 'signView'", SignCalendarView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_is_vip, "field 'ivIsVip'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvLoginId = Utils.findRequiredViewAsType(source, R.id.tv_login_id, "field 'tvLoginId'", TextView.class);
    target.ivPjLevel = Utils.findRequiredViewAsType(source, R.id.iv_pj_level, "field 'ivPjLevel'", ImageView.class);
    target.tvPinj = Utils.findRequiredViewAsType(source, R.id.tv_pinj, "field 'tvPinj'", TextView.class);
    target.tvSignPoints = Utils.findRequiredViewAsType(source, R.id.tv_sign_points, "field 'tvSignPoints'", TextView.class);
    target.tvSignDesc = Utils.findRequiredViewAsType(source, R.id.tv_sign_desc, "field 'tvSignDesc'", TextView.class);
    target.llPjLevel = Utils.findRequiredViewAsType(source, R.id.ll_pj_level, "field 'llPjLevel'", LinearLayout.class);
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", Button.class);
  }

  @Override
  public void unbind() {
    CalendarSignActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.signView = null;
    target.ivClose = null;
    target.ivAvatar = null;
    target.ivIsVip = null;
    target.tvNickname = null;
    target.tvLoginId = null;
    target.ivPjLevel = null;
    target.tvPinj = null;
    target.tvSignPoints = null;
    target.tvSignDesc = null;
    target.llPjLevel = null;
    target.btnSign = null;
  }
}
