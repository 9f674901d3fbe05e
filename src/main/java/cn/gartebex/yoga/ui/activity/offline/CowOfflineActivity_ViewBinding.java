/*
 * Fills the five view fields of CowOfflineActivity by looking each one up by id under a root view
 * and checking its type, and unbind clears them again. The one-argument constructor uses the
 * window's decor view as that root.
 */
package cn.gartebex.yoga.ui.activity.offline;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;

public class CowOfflineActivity_ViewBinding implements Unbinder {
    private CowOfflineActivity target;

    public CowOfflineActivity_ViewBinding(CowOfflineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CowOfflineActivity_ViewBinding(CowOfflineActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field name is used in that error.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
        target.btnShareNow = Utils.findRequiredViewAsType(source, R.id.btn_share_now, "field 'btnShareNow'", Button.class);
    }

    @Override
    public void unbind() {
        CowOfflineActivity target = this.target;
        // A second unbind throws because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.ivAvatar = null;
        target.tvNickname = null;
        target.rcvList = null;
        target.btnShareNow = null;
    }
}
