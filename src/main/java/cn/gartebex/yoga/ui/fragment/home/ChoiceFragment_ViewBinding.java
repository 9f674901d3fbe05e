/*
 * Connects a ChoiceFragment to its laid-out views and later releases them. The constructor looks
 * up sixteen views in the source view by resource id, casts each to its expected class and stores
 * it in the matching field of the fragment. unbind sets every one of those fields back to null.
 * The constructor must run before the fragment reads any of these fields. unbind can succeed only
 * once per binding, because the first call forgets the fragment.
 */
package cn.gartebex.yoga.ui.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.TransView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class ChoiceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It becomes null after unbind, which marks this binding
   * as spent.
   */
  private ChoiceFragment target;

  public ChoiceFragment_ViewBinding(ChoiceFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted text names the field in that error. So the layout must contain all sixteen
    // ids with views of these types.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.transView = Utils.findRequiredViewAsType(source, R.id.transview, "field 'transView'", TransView.class);
    target.flSwiper = Utils.findRequiredViewAsType(source, R.id.fl_swiper, "field 'flSwiper'", FrameLayout.class);
    target.rcvRecoList = Utils.findRequiredViewAsType(source, R.id.rcv_reco_list, "field 'rcvRecoList'", RecyclerView.class);
    target.rcvRecoAudioList = Utils.findRequiredViewAsType(source, R.id.rcv_reco_audio_list, "field 'rcvRecoAudioList'", RecyclerView.class);
    target.ivBestRec = Utils.findRequiredViewAsType(source, R.id.iv_best_rec, "field 'ivBestRec'", ImageView.class);
    target.ivTop10Rec = Utils.findRequiredViewAsType(source, R.id.iv_top10_rec, "field 'ivTop10Rec'", ImageView.class);
    target.tvAudioRecom = Utils.findRequiredViewAsType(source, R.id.tv_audio_recom, "field 'tvAudioRecom'", TextView.class);
    target.ivBestAttRec = Utils.findRequiredViewAsType(source, R.id.iv_best_att_rec, "field 'ivBestAttRec'", ImageView.class);
    target.ll_live = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_coupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'iv_coupon'", ImageView.class);
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call throws above instead of quietly
    // nulling the fields again.
    this.target = null;

    // Dropping these references lets the views be collected while the fragment object itself lives
    // on. The fragment must not touch these fields again until a new binding fills them.
    target.smartRefreshLayout = null;
    target.mScrollView = null;
    target.banner = null;
    target.content = null;
    target.transView = null;
    target.flSwiper = null;
    target.rcvRecoList = null;
    target.rcvRecoAudioList = null;
    target.ivBestRec = null;
    target.ivTop10Rec = null;
    target.tvAudioRecom = null;
    target.ivBestAttRec = null;
    target.ll_live = null;
    target.iv_close = null;
    target.iv_coupon = null;
    target.ll_coupon = null;
  }
}
