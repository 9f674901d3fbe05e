/*
 * Lists the pickup addresses the server returns for the logged-in user and lets the user choose
 * one. requestData calls findAllSelf with the user's token; a successful reply builds the adapter,
 * and the DataBuildWidget switches between loading, failed-request and content states. Tapping a
 * row stores the address as JSON under "default_select_self_address", puts it in the "selected"
 * extra of the launching intent and finishes. A result with request code and result code both 17
 * clears paging state and requests the list again. onDestroy cancels any of its three calls that
 * has already been started.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.SelfHelpAddressListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.AddressData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.SelfHelpAddressData;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择自提地址页面
 */
public class SelfHelpAddressListActivity extends BaseActivity {


    /**
     * 自提地址集合
     */
    private List<AddressData.PageDataBean> records;
    /**
     * 返回值
     */
    private AddressData msgData;
    /**
     * 地址列表Adapter
     */
    private SelfHelpAddressListAdapter addressListAdapter;
    /**
     * 分页参数
     */
    private PageParams pageParams;
    /**
     * These views are filled by SelfHelpAddressListActivity_ViewBinding before they are used here.
     */
    @BindView(R.id.rcv_address_list)
    RecyclerView rcvAddressList;
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    private SpacesItemDecoration spacesItemDecoration;

    @Override
    protected int getContentView() {
        return R.layout.activity_self_help_address_list;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    /**
     * Shows the loading, empty-list and request-failed states over the list.
     */
    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(view -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        // The loading state stays up until a reply arrives, and the empty-list tip is set before
        // any data.
        dbw.setLoadingDataVisiable(true);
        dbw.setEmptyListTip("暂时没有吖！\r\n快去添加吧~~~");

        refreshLayout.setEnableRefresh(true);
        // Paging starts at index 0; onActivityResult resets it to 0 before reloading.
        pageParams = new PageParams(0);

        requestData();
    }

    /**
     * Kept as a field so onDestroy can cancel the request if the screen closes while it is in
     * flight.
     */
    private Call<Result<List<SelfHelpAddressData>>> allSelfCall;

    private void requestData() {

        //没有返回值但已有地址集合时，结束刷新
        if ((msgData == null && records != null)) {
            // Ends the pull-to-refresh animation only when no page reply is held but an address
            // list already exists, which is the case after a reload clears msgData.
            refreshLayout.finishRefresh();
        }

        //开始请求网络数据
        allSelfCall = appApi.findAllSelf(UserInfoConstants.getUser().getToken());
        // enqueue runs the request in the background, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so the views can be changed there.
        allSelfCall.enqueue(new Callback<Result<List<SelfHelpAddressData>>>() {
            @Override
            public void onResponse(Call<Result<List<SelfHelpAddressData>>> call, Response<Result<List<SelfHelpAddressData>>> response) {
                // isSuccessful covers HTTP status 2xx; any other status takes the request-failed
                // branch below with no toast.
                if (response.isSuccessful()) {
                    //请求服务器成功
                    Result<List<SelfHelpAddressData>> result = response.body();
                    if (result.isSuccess()) {
                        //处理服务器返回数据
                        List<SelfHelpAddressData> records  = result.getData();
                        // Spacing is 11dp in pixels, and the decoration is sized to the number of
                        // returned addresses.
                        spacesItemDecoration =new SpacesItemDecoration(UIUtils.dip2px(11), records.size());
                        // Removing the item animator means list changes are drawn at once, without
                        // default change animations.
                        rcvAddressList.setItemAnimator(null);
                        rcvAddressList.addItemDecoration(spacesItemDecoration);
                        rcvAddressList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        addressListAdapter = new SelfHelpAddressListAdapter(records,getActivity());
                        addressListAdapter.setOnItemClickListener(new SelfHelpAddressListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemDelete(int position, View convertView) {

                            }

                            @Override
                            public void onItemEdit(int position, View v) {

                            }
                            @Override
                            public void onItemClick(int position, View v) {
                                // position indexes the same list passed to the adapter, so it
                                // picks the address that was tapped.
                                SelfHelpAddressData selfHelpAddressData = records.get(position);
                                //保存默认地址到本地
                                SPUtils.save("default_select_self_address", new Gson().toJson(selfHelpAddressData));
                                Intent intent = getIntent();
                                intent.putExtra("selected", selfHelpAddressData);
                                // The choice is sent back with RESULT_CANCELED, so a caller that
                                // reads "selected" must not require RESULT_OK.
                                setResult(RESULT_CANCELED, intent);
                                finish();
                            }
                        });
                        rcvAddressList.setAdapter(addressListAdapter);
                        dbw.setLoadingDataVisiable(false);
                    } else {
                        //服务器错误
                        ToastUtil.showSafeToast(result.getMessage());
                        // dbw is checked for null because the reply can arrive after the views are
                        // unbound.
                        if (dbw != null) {
                            dbw.setLoadingDataVisiable(false);
                            dbw.setRequestFailVisiable(true);
                        }
                    }
                } else {
                    if (dbw != null) {
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<SelfHelpAddressData>>> call, Throwable t) {
                if (dbw != null) {
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 17; any other result leaves the list as it is.
        if (requestCode == 17 && resultCode == 17) {
            // Resets the no-more-data flag, the page reply, the old list and the page index, then
            // shows loading before asking the server again.
            refreshLayout.resetNoMoreData();
            msgData = null;
            if(records!=null) records.clear();
            pageParams.setPageIndex(0);
            if (addressListAdapter != null) addressListAdapter.notifyDataSetChanged();
            dbw.setLoadingDataVisiable(true);
            requestData();
        }
    }

    /**
     * 网络请求
     */
    private Call<Result<Object>> delGoodsDeliveryCall;
    private Call<Result<AddressData>> goodsDeliveryListCall;

    @Override
    protected void onDestroy() {
        //取消网络请求
        if (delGoodsDeliveryCall != null && delGoodsDeliveryCall.isExecuted()) {
            // Only calls that were already started are cancelled; a call never enqueued is left as
            // it is.
            delGoodsDeliveryCall.cancel();
            delGoodsDeliveryCall=null;
        }
        //取消网络请求
        if (goodsDeliveryListCall != null && goodsDeliveryListCall.isExecuted()) {
            goodsDeliveryListCall.cancel();
            goodsDeliveryListCall=null;
        }
        //取消网络请求
        if (allSelfCall != null && allSelfCall.isExecuted()) {
            allSelfCall.cancel();
            allSelfCall=null;
        }
        super.onDestroy();
    }
}
