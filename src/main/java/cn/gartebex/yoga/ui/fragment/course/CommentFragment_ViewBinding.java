/*
 * Binds CommentFragment's five view fields to the views with matching ids inside the given source
 * view, keeping the fragment as target; unbind sets all five back to null. findRequiredViewAsType
 * looks each view up by id and casts it to the field's type, using the field name in its error
 * message.
 */
package cn.gartebex.yoga.ui.fragment.course;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentFragment_ViewBinding implements Unbinder {
    private CommentFragment target;

    public CommentFragment_ViewBinding(CommentFragment target, View source) {
        this.target = target;

        // Each lookup uses the id from the matching BindView annotation on the fragment.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.dbw = Utils.findRequiredViewAsType(source, R.id.dbw, "field 'dbw'", DataBuildWidget.class);
        target.rcvCommentList = Utils.findRequiredViewAsType(source, R.id.rcv_comment_list, "field 'rcvCommentList'", RecyclerView.class);
        target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", EditText.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentFragment target = this.target;
        // A second call throws, since the first one has already cleared target, so the fields are
        // nulled only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.dbw = null;
        target.rcvCommentList = null;
        target.etSend = null;
        target.tvCommentNum = null;
    }
}
