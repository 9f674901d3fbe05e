/*
 * Connects TopicFragment's topic RecyclerView to the view with its id in a source view, and nulls
 * it again on unbind.
 */
package cn.gartebex.yoga.ui.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment target;

  public TopicFragment_ViewBinding(TopicFragment target, View source) {
    this.target = target;

    target.rcvTopics = Utils.findRequiredViewAsType(source, R.id.rcv_topics, "field 'rcvTopics'", RecyclerView.class);
  }

  /**
   * Works only once: the target is nulled first, so a second call throws.
   */
  @Override
  public void unbind() {
    TopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvTopics = null;
  }
}
