/*
 * Connects StyleLibFragment's four view fields to views looked up by id in a source view, and
 * clears them again on unbind.
 */
package cn.gartebex.yoga.ui.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.LetterBar;

import com.google.android.material.appbar.AppBarLayout;

public class StyleLibFragment_ViewBinding implements Unbinder {
  private StyleLibFragment target;

  /**
   * Each lookup requires the view to exist with the given type; the quoted field name labels the
   * error when it does not.
   */
  public StyleLibFragment_ViewBinding(StyleLibFragment target, View source) {
    this.target = target;

    target.rcvConfigs = Utils.findRequiredViewAsType(source, R.id.rcv_configs, "field 'rcvConfigs'", RecyclerView.class);
    target.rcvStyleList = Utils.findRequiredViewAsType(source, R.id.rcv_style_list, "field 'rcvStyleList'", RecyclerView.class);
    target.letterBar = Utils.findRequiredViewAsType(source, R.id.letter_bar, "field 'letterBar'", LetterBar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
  }

  /**
   * Works only once: the target is nulled first, so a second call throws.
   */
  @Override
  public void unbind() {
    StyleLibFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvConfigs = null;
    target.rcvStyleList = null;
    target.letterBar = null;
    target.appbar = null;
  }
}
