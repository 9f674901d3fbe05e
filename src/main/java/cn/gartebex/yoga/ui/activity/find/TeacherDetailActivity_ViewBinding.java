/*
 * Binds ten views of the teacher detail screen to the matching fields of a TeacherDetailActivity,
 * including the course tag FlowLayout and the picture RecyclerView. Each view is looked up by
 * resource id under a root view, and the Butterknife helper throws if a required id is missing or
 * has another type. unbind() sets every bound field back to null and can run only once for each
 * binding object.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.cydeep.flowlibrarylib.FlowLayout;

public class TeacherDetailActivity_ViewBinding implements Unbinder {
  private TeacherDetailActivity target;

  public TeacherDetailActivity_ViewBinding(TeacherDetailActivity target) {
    // With no root view given, the window's decor view is used as the search root for every
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherDetailActivity_ViewBinding(TeacherDetailActivity target, View source) {
    // The target is kept only so that unbind() can later clear the same fields.
    this.target = target;

    target.courTags = Utils.findRequiredViewAsType(source, R.id.cour_tags, "field 'courTags'", FlowLayout.class);
    target.rcvTeacPicList = Utils.findRequiredViewAsType(source, R.id.rcv_teac_pic_list, "field 'rcvTeacPicList'", RecyclerView.class);
    target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_isVip, "field 'ivIsVip'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvCourses = Utils.findRequiredViewAsType(source, R.id.tv_courses, "field 'tvCourses'", TextView.class);
    target.cbAtt = Utils.findRequiredViewAsType(source, R.id.cb_att, "field 'cbAtt'", CheckBox.class);
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", Button.class);
    target.wvDesc = Utils.findRequiredViewAsType(source, R.id.wv_desc, "field 'wvDesc'", WebView.class);
  }

  @Override
  public void unbind() {
    TeacherDetailActivity target = this.target;
    // Calling unbind() a second time throws, because the target reference has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so the activity keeps no views after
    // unbinding.
    target.courTags = null;
    target.rcvTeacPicList = null;
    target.headerWidget = null;
    target.ivAvatar = null;
    target.ivIsVip = null;
    target.tvNickname = null;
    target.tvCourses = null;
    target.cbAtt = null;
    target.btnCall = null;
    target.wvDesc = null;
  }
}
