/*
 * Shows one review row for each item of an order passed in by the caller, so the user can write
 * comments on those goods. initData reads the order from the intent extra "orderListData", builds
 * the list with even spacing, and gives the items and the sub-order id to PublishCommentAdapter,
 * which owns the rows. Results from screens that the adapter's rows start come back through
 * onActivityResult and are passed on to the same adapter. onDestroy asks the adapter to cancel its
 * work before the activity goes away.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.PublishCommentAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.GoodsOrderListData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.UIUtils;

import java.util.List;

public class PublishCommentActivity extends BaseActivity {

    /**
     * Assigned by PublishCommentActivity_ViewBinding from the layout's ids and cleared again when
     * that binding is unbound.
     */
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.rcv_comments)
    RecyclerView rcvComments;

    /**
     * 评论Adapter
     */
    private PublishCommentAdapter publishCommentAdapter;
    /**
     * Built from the item count of the order, so it matches the list it was created for.
     */
    private SpacesItemDecoration spacesItemDecoration;
    /**
     * 当前用户
     */
    private LoginData user;

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_comment;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        headerWidget.setReturnVisible(true);
        // The header's back button closes the screen the same way as the system back key, without
        // setting a result.
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        //数据源
        Intent intent = getIntent();
        // The caller must put a PageDataBean under "orderListData"; if the extra is absent the
        // cast gives null and the getter call on the next line throws NullPointerException.
        GoodsOrderListData.PageDataBean pageDataBean = (GoodsOrderListData.PageDataBean) intent.getSerializableExtra("orderListData");
        List<GoodsOrderListData.PageDataBean.GoodsOrderDetailVoListBean> goodsOrderDetailVoList = pageDataBean.getGoodsOrderDetailVoList();
        //列表布局
        spacesItemDecoration=new SpacesItemDecoration(UIUtils.dip2px(11), goodsOrderDetailVoList.size());
        // Spacing is 11dp turned into pixels, and the decoration also gets the number of order
        // items, for example 3 for a three-item order.
        rcvComments.addItemDecoration(spacesItemDecoration);
        rcvComments.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The sub-order id goes to the adapter so each review it submits can name the order it
        // belongs to.
        publishCommentAdapter = new PublishCommentAdapter(goodsOrderDetailVoList,pageDataBean.getSubOrderId(), getActivity());
        rcvComments.setAdapter(publishCommentAdapter);
    }

    /**
     * 将页面返回结果交给评论Adapter处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, goes to the adapter, which must pick
        // out its own codes; the adapter only exists after initData has run.
        publishCommentAdapter.doResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The adapter is only created in initData, so the null check covers the activity being
        // destroyed before that.
        if (publishCommentAdapter != null) {
            publishCommentAdapter.cancel();
        }
        super.onDestroy();
    }
}
