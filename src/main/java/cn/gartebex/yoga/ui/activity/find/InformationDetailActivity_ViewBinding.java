/*
 * Connects fifteen views of InformationDetailActivity's layout to its fields, including a web
 * view, a refresh layout, a list and the like and reply counters, and resets those fields to null
 * on unbind. Lookups run under a given root view, or under the window's decor view when only the
 * activity is passed. Binding and unbinding form one pair, and unbind throws if it runs again.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformationDetailActivity_ViewBinding implements Unbinder {
    private InformationDetailActivity target;

    public InformationDetailActivity_ViewBinding(InformationDetailActivity target) {
        // Delegates with the decor view as root, so the activity's content layout must already be
        // set for the ids below to be found.
        this(target, target.getWindow().getDecorView());
    }

    public InformationDetailActivity_ViewBinding(InformationDetailActivity target, View source) {
        this.target = target;

        // Lookups proceed top to bottom; the first id that is missing or has a view of an
        // unexpected class throws, and the fields after it stay unset.
        target.headerWidget = Utils.findRequiredViewAsType(source, R.id.header_widget, "field 'headerWidget'", HeaderWidget.class);
        target.llStore = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'llStore'", LinearLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.rcvStyleList = Utils.findRequiredViewAsType(source, R.id.rcv_style_list, "field 'rcvStyleList'", RecyclerView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        // The class check means the view with id iv_is_dianzan must be a CheckBox or a subclass of
        // it in this layout, or binding fails.
        target.ivIsDianzan = Utils.findRequiredViewAsType(source, R.id.iv_is_dianzan, "field 'ivIsDianzan'", CheckBox.class);
        target.tvZanCount = Utils.findRequiredViewAsType(source, R.id.tv_zan_count, "field 'tvZanCount'", TextView.class);
        target.ivHuifu = Utils.findRequiredViewAsType(source, R.id.iv_huifu, "field 'ivHuifu'", ImageView.class);
        target.tvHuifuCount = Utils.findRequiredViewAsType(source, R.id.tv_huifu_count, "field 'tvHuifuCount'", TextView.class);
        target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tvReadNum'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", EditText.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    }

    @Override
    public void unbind() {
        InformationDetailActivity target = this.target;
        // The nulled target marks the bindings as released, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every field listed here is null, and using any of them, for example the web
        // view, without rebinding raises a NullPointerException.
        target.headerWidget = null;
        target.llStore = null;
        target.webView = null;
        target.rcvStyleList = null;
        target.ivPic = null;
        target.tvNewsTitle = null;
        target.tvDate = null;
        target.ivIsDianzan = null;
        target.tvZanCount = null;
        target.ivHuifu = null;
        target.tvHuifuCount = null;
        target.tvReadNum = null;
        target.refreshLayout = null;
        target.etSend = null;
        target.tvCommentNum = null;
    }
}
