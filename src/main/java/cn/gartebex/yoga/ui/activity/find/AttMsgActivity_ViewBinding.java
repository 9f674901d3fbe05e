/*
 * Wires the views of AttMsgActivity's layout to the activity's fields and releases them again. The
 * two-argument constructor looks up each view by id under a root view, checks its class and
 * assigns it to the matching field. The one-argument form passes the window's decor view as that
 * root. unbind must run at most once: it drops the stored target and nulls every field that was
 * set.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The target field doubles as the bound/cleared flag: it is non-null from construction until the
 * first unbind call.
 */
public class AttMsgActivity_ViewBinding implements Unbinder {
    private AttMsgActivity target;

    public AttMsgActivity_ViewBinding(AttMsgActivity target) {
        // Because the root is the decor view, the activity's content layout has to be in place
        // before this runs, or the required lookups below cannot find their ids.
        this(target, target.getWindow().getDecorView());
    }

    public AttMsgActivity_ViewBinding(AttMsgActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not an instance of
        // the given class, and the quoted field name appears in the message. A throw stops binding
        // midway and leaves the remaining fields unset.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.rcvChildCommentList = Utils.findRequiredViewAsType(source, R.id.rcv_child_comment_list, "field 'rcvChildCommentList'", RecyclerView.class);
        target.linearPhoneUser = Utils.findRequiredViewAsType(source, R.id.linear_phone_user, "field 'linearPhoneUser'", LinearLayout.class);
        target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.ivIsVip = Utils.findRequiredViewAsType(source, R.id.iv_is_vip, "field 'ivIsVip'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvPublishDate = Utils.findRequiredViewAsType(source, R.id.tv_publish_date, "field 'tvPublishDate'", TextView.class);
        target.btnAtt = Utils.findRequiredViewAsType(source, R.id.btn_att, "field 'btnAtt'", CheckBox.class);
        target.cbIsDianzan = Utils.findRequiredViewAsType(source, R.id.iv_is_dianzan, "field 'cbIsDianzan'", CheckBox.class);
        target.tvRecoms = Utils.findRequiredViewAsType(source, R.id.tv_recoms, "field 'tvRecoms'", TextView.class);
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", TextView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
        target.rcvRecomPicsList = Utils.findRequiredViewAsType(source, R.id.rcv_recom_pics_list, "field 'rcvRecomPicsList'", RecyclerView.class);
        target.ivRecomPics = Utils.findRequiredViewAsType(source, R.id.iv_recom_pics, "field 'ivRecomPics'", ImageView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", ClassicsFooter.class);
    }

    @Override
    public void unbind() {
        AttMsgActivity target = this.target;
        // A second call fails here, since the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view reference drops the activity's hold on the layout; code that reads
        // these fields after unbind gets null.
        target.refreshLayout = null;
        target.headerWidget = null;
        target.rcvChildCommentList = null;
        target.linearPhoneUser = null;
        target.llReply = null;
        target.ivAvatar = null;
        target.ivIsVip = null;
        target.tvNickname = null;
        target.tvPublishDate = null;
        target.btnAtt = null;
        target.cbIsDianzan = null;
        target.tvRecoms = null;
        target.etUsername = null;
        target.tvCommentNum = null;
        target.tvLikeNum = null;
        target.rcvRecomPicsList = null;
        target.ivRecomPics = null;
        target.footer = null;
    }
}
