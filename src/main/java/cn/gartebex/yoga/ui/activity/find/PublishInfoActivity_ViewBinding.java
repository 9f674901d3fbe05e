/*
 * Binds the publish screen's nine views to the matching fields of a PublishInfoActivity by
 * resource id, and clears those fields again on unbind. The constructor finds each view under a
 * root view, and the Butterknife helper throws if a required id is missing or has another type.
 * unbind() may run only once for each binding object.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.photopicker.PhotoAddEditView;

public class PublishInfoActivity_ViewBinding implements Unbinder {
  private PublishInfoActivity target;

  /**
   * With no root view given, the window's decor view is used, so any view in the activity's window
   * can be found.
   */
  public PublishInfoActivity_ViewBinding(PublishInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishInfoActivity_ViewBinding(PublishInfoActivity target, View source) {
    // The target is kept only so that unbind() can later clear the same fields.
    this.target = target;

    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_isVip, "field 'ivIsVip'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.pevImgs = Utils.findRequiredViewAsType(source, R.id.pev_imgs, "field 'pevImgs'", PhotoAddEditView.class);
    target.btnGetImgs = Utils.findRequiredViewAsType(source, R.id.btn_get_imgs, "field 'btnGetImgs'", Button.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", Button.class);
    target.rlPics = Utils.findRequiredViewAsType(source, R.id.rl_pics, "field 'rlPics'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PublishInfoActivity target = this.target;
    // A second unbind() call throws, because the reference has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from holding views after unbinding.
    target.headerWidget = null;
    target.etContent = null;
    target.ivAvatar = null;
    target.ivIsVip = null;
    target.tvNickname = null;
    target.pevImgs = null;
    target.btnGetImgs = null;
    target.btnPublish = null;
    target.rlPics = null;
  }
}
