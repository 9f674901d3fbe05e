/*
 * Connects InformationFragment to its layout: the constructor looks up seven views in the source
 * view by id, checks each one's type and stores it in the matching fragment field. unbind later
 * sets those fields back to null, and a binding instance can be unbound only once.
 */
package cn.gartebex.yoga.ui.fragment.find;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted field name is used in that error message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.rcvTradeList = Utils.findRequiredViewAsType(source, R.id.rcv_trade_list, "field 'rcvTradeList'", RecyclerView.class);
    target.rcvBusinessList = Utils.findRequiredViewAsType(source, R.id.rcv_business_list, "field 'rcvBusinessList'", RecyclerView.class);
    target.rcvProfileList = Utils.findRequiredViewAsType(source, R.id.rcv_profile_list, "field 'rcvProfileList'", RecyclerView.class);
    target.tvTradeMore = Utils.findRequiredViewAsType(source, R.id.tv_trade_more, "field 'tvTradeMore'", TextView.class);
    target.tvBusinessMore = Utils.findRequiredViewAsType(source, R.id.tv_business_more, "field 'tvBusinessMore'", TextView.class);
    target.tvProfileMore = Utils.findRequiredViewAsType(source, R.id.tv_profile_more, "field 'tvProfileMore'", TextView.class);
  }

  @Override
  public void unbind() {
    InformationFragment target = this.target;
    // The target reference doubles as the bound flag: a second unbind call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views, so they must not be used
    // after unbinding.
    target.mScrollView = null;
    target.rcvTradeList = null;
    target.rcvBusinessList = null;
    target.rcvProfileList = null;
    target.tvTradeMore = null;
    target.tvBusinessMore = null;
    target.tvProfileMore = null;
  }
}
