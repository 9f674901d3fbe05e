/*
 * Binds the publish-comment screen's header widget and comment RecyclerView to the activity's
 * fields by looking up their ids in a view tree, and clears those fields again on unbind. The
 * one-argument constructor searches the window's decor view. Butter Knife's findRequiredViewAsType
 * throws if an id is missing or the view has another type.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class PublishCommentActivity_ViewBinding implements Unbinder {
  private PublishCommentActivity target;

  public PublishCommentActivity_ViewBinding(PublishCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishCommentActivity_ViewBinding(PublishCommentActivity target, View source) {
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.rcvComments = Utils.findRequiredViewAsType(source, R.id.rcv_comments, "field 'rcvComments'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PublishCommentActivity target = this.target;
    // Unbinding is allowed once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerWidget = null;
    target.rcvComments = null;
  }
}
