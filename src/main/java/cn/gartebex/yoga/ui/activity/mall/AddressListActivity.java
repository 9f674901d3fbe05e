/*
 * Shows the signed-in user's delivery addresses as a paged list that the user can pull to refresh,
 * extend with load more, pick from, edit, delete or add to. Every fetch goes through requestData,
 * which raises the page index, sends the request with the user's token and, on reply, either
 * builds the list, adapter and spacing from the first page or appends later pages to the same
 * list. The fields msgData, records and pageParams are shared by the refresh handler, the delete
 * flow and onActivityResult, and all three reset them the same way before reloading from page 1.
 * Both network calls are kept in fields so onDestroy can cancel them.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.AddressListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnDialogListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.AddressData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.dialog.SureDialogWidget;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressListActivity extends BaseActivity {
    @BindView(R.id.header_widget) HeaderWidget headerWidget;
    @BindView(R.id.smart_refresh_layout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv_address_list) RecyclerView rcvAddressList;
    @BindView(R.id.data_state_widget) DataBuildWidget dbw;
    @BindView(R.id.btn_add_address) Button btnAddAddress;

    private SpacesItemDecoration spacesItemDecoration;
    private AddressListAdapter addressListAdapter;
    /**
     * Rows on screen. Null until the first non-empty page arrives, and afterwards only cleared,
     * never set back to null, so every later reply takes the append branch and reuses the same
     * adapter and decoration.
     */
    private List<AddressData.PageDataBean> records;
    /**
     * Last page reply; its total decides whether load more stays on. Setting it to null marks a
     * reset, which both requestData and onLoadMore read.
     */
    private AddressData msgData;
    /**
     * Index of the last page requested. 0 means nothing requested yet, because requestData adds
     * one before each call.
     */
    private PageParams pageParams;
    /**
     * Kept only so onDestroy can cancel it; each confirmed delete overwrites it.
     */
    private Call<Result<Object>> delGoodsDeliveryCall;
    /**
     * Overwritten by every page request, so onDestroy cancels only the latest one.
     */
    private Call<Result<AddressData>> goodsDeliveryListCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });
        btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddressAddActivity.class);
                // Request code 17 is the one onActivityResult checks before reloading after an
                // add.
                startActivityForResult(intent, 17);
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initData() {
        //设置数据加载状态
        dbw.setLoadingDataVisiable(true);
        dbw.setEmptyListTip("暂时没有吖！\r\n快去添加吧~~~");
        //设置刷新布局
        refreshLayout.setEnableRefresh(true);
        //设置页码
        pageParams = new PageParams(0);
        //请求数据
        requestData();
        //注册刷新事件
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more stops here only when more records are held than the server total;
                // otherwise it asks for the next page. While no page is held or a reload is
                // pending, the footer is only ended.
                if (records == null || msgData == null) {
                    refreshLayout.finishLoadMore();
                } else if (records.size() > msgData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                } else {
                    requestData();
                }
            }

            // Empties the list and reloads page 1. resetNoMoreData undoes an earlier
            // setNoMoreData, a null msgData makes requestData end the refresh spinner, and index 0
            // becomes page 1 after requestData's increment.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.resetNoMoreData();//恢复上拉状态
                msgData = null;
                if (records != null) {
                    records.clear();
                }
                pageParams.setPageIndex(0);
                // The adapter exists only after a first non-empty page, so a refresh before that
                // has nothing to redraw.
                if (addressListAdapter != null) {
                    addressListAdapter.notifyDataSetChanged();
                }
                dbw.setLoadingDataVisiable(true);
                requestData();
            }
        });
    }

    /**
     * 请求网络获取数据，刷新数据列表
     */
    private void requestData() {
        // 数据为空或已被重置时结束刷新状态
        if (msgData == null) {
            // msgData is null before any page has come back and after one of the resets. The
            // pull-to-refresh spinner is then ended as soon as the reload is sent, not when it
            // returns. On the very first load no refresh is running, so this has no effect.
            refreshLayout.finishRefresh();
        }
        //每次请求前页码加一
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        LoginData user = UserInfoConstants.getUser();
        // After the increment above, the first call after a reset asks for page 1 and each load
        // more asks for the page after the last one requested; the page size comes from
        // PageParams.
        goodsDeliveryListCall = appApi.findGoodsDeliveryList(
                user.getToken(),
                pageParams.getPageIndex(),
                pageParams.getPageSize());
        goodsDeliveryListCall.enqueue(new Callback<Result<AddressData>>() {
            @Override
            public void onResponse(Call<Result<AddressData>> call, Response<Result<AddressData>> response) {
                if (response.isSuccessful()) {
                    Result<AddressData> result = response.body();
                    if (result.isSuccess()) {
                        // The newest page replaces msgData, so its total is the one compared
                        // below.
                        msgData = result.getData();
                        // A non-empty list means this reply answers a load more, so the footer
                        // spinner is ended here; after a reset the list is empty and the refresh
                        // was already ended in requestData.
                        if (records != null && records.size() > 0) {
                            refreshLayout.finishLoadMore();
                        }
                        // A null data object or a total of 0 falls through to the empty-state view
                        // instead.
                        if (msgData != null && msgData.getTotal() > 0) {
                            //设置数据源
                            List<AddressData.PageDataBean> pageData = msgData.getPageData();
                            if (records == null) {//第一次加载的时候才需要重新new，刷新的时候不需要
                                // records becomes the first page's list object itself; later pages
                                // are appended into it and resets clear it in place.
                                records = pageData;
                                // The decoration gets 11dp spacing and the current row count; the
                                // append branch keeps that count in step.
                                spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), records.size());
                                //关闭item动画
                                rcvAddressList.setItemAnimator(null);
                                // 添加item间距
                                rcvAddressList.addItemDecoration(spacesItemDecoration);
                                rcvAddressList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                addressListAdapter = new AddressListAdapter(records, getActivity());
                                addressListAdapter.setOnItemClickListener(new AddressListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {
                                        // position indexes records, the list the adapter was built
                                        // from.
                                        AddressData.PageDataBean bean = records.get(position);
                                        // Hands the chosen address back through the intent this
                                        // activity was started with, under the key selected and
                                        // with RESULT_CANCELED as the result code, then closes the
                                        // screen.
                                        Intent intent = getIntent();
                                        intent.putExtra("selected",bean);
                                        setResult(RESULT_CANCELED, intent);
                                        finish();
                                    }

                                    @Override
                                    public void onItemEdit(int position, View view) {
                                        // Editing reuses the add screen with the bean under
                                        // edit_item and the same request code 17, so a returned
                                        // result of 17 reloads the list.
                                        Intent intent = new Intent(getActivity(), AddressAddActivity.class);
                                        intent.putExtra("edit_item", records.get(position));
                                        startActivityForResult(intent, 17);
                                    }

                                    @Override
                                    public void onItemDelete(int position, View view) {
                                        //删除地址
                                        SureDialogWidget sureDialogWidget = new SureDialogWidget();

                                        sureDialogWidget.showLogin(getActivity(), "删除提示", "是否确认删除该地址？", new OnDialogListener() {
                                            @Override
                                            public void onSure() {
                                                // The id is read from records when the user
                                                // confirms, not when the dialog opens.
                                                int id = records.get(position).getId();
                                                delGoodsDeliveryCall = appApi.delGoodsDelivery(UserInfoConstants.getUser().getToken(),id);
                                                delGoodsDeliveryCall.enqueue(new Callback<Result<Object>>() {
                                                    @Override
                                                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                                        if (response.isSuccessful()) {
                                                            Result<Object> result = response.body();
                                                            if (result.isSuccess()) {
                                                                ToastUtil.showSafeToast("删除成功");
                                                                // On success the list is reset and reloaded from
                                                                // page 1 exactly as a pull-to-refresh does.
                                                                refreshLayout.resetNoMoreData();//恢复上拉状态
                                                                msgData = null;
                                                                if (records != null) {
                                                                    records.clear();
                                                                }
                                                                pageParams.setPageIndex(0);
                                                                if (addressListAdapter != null) {
                                                                    addressListAdapter.notifyDataSetChanged();
                                                                }

                                                                //如果默认地址是当前删除的那一条，默认地址就清空掉
                                                                String address = SPUtils.getString("default_select_address", null);
                                                                // The stored default is the JSON of one
                                                                // PageDataBean; it is removed only when its id
                                                                // equals the deleted id, so a default pointing at
                                                                // another address stays.
                                                                if (address != null) {
                                                                    AddressData.PageDataBean bean = new Gson().fromJson(address, AddressData.PageDataBean.class);
                                                                    if (bean.getId() ==id) {
                                                                        SPUtils.removeByKey("default_select_address");
                                                                    }
                                                                }

                                                                dbw.setLoadingDataVisiable(true);
                                                                requestData();

                                                                // The dialog is dismissed only after a successful
                                                                // delete; on any failure it stays open with a toast
                                                                // so the user can confirm again.
                                                                sureDialogWidget.dismiss();
                                                            } else {
                                                                ToastUtil.showSafeToast(result.getMessage());
                                                            }
                                                        } else {
                                                            ToastUtil.showSafeToast("删除失败，请重新点击删除");
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                                                        ToastUtil.showSafeToast("删除失败，请检查网络");
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                    }
                                });
                                rcvAddressList.setAdapter(addressListAdapter);
                                dbw.setLoadingDataVisiable(false);
                            } else {
                                //更新数据
                                records.addAll(pageData);
                                // Keeps the decoration's count equal to the number of rows after
                                // appending.
                                spacesItemDecoration.setCount(records.size());
                                addressListAdapter.notifyDataSetChanged();
                                dbw.setLoadingDataVisiable(false);
                            }
                            // Load more is switched off once every record the server reports is
                            // held. For example, with a total of 12, holding 10 rows keeps it on
                            // and holding 12 turns it off.
                            if (records.size() >= msgData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            // Only the empty-state view is shown; the load-more setting is left as
                            // it was.
                            dbw.setLoadingDataVisiable(false);
                            dbw.setEmptyListVisiable(true);
                        }
                    } else {
                        // Each failure path rolls the index back by one so the next attempt asks
                        // for the same page. For example, a failed load more from page 2 to 3
                        // leaves the index at 2.
                        pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                        refreshLayout.finishLoadMore();
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                    }
                } else {
                    // An HTTP error is handled like an unsuccessful result: index rolled back,
                    // footer ended, error view shown.
                    pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                    refreshLayout.finishLoadMore();
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }

            @Override
            public void onFailure(Call<Result<AddressData>> call, Throwable t) {
                // A network failure gets the same rollback and error view as a failed reply.
                pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                refreshLayout.finishLoadMore();
                dbw.setLoadingDataVisiable(false);
                dbw.setRequestFailVisiable(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add or edit screen, started with request code 17, also returns
        // result code 17; any other result leaves the list unchanged.
        if (requestCode == 17 && resultCode == 17) {
            refreshLayout.resetNoMoreData();//恢复上拉状态
            msgData = null;
            if (records != null) {
                records.clear();
            }
            pageParams.setPageIndex(0);
            if (addressListAdapter != null) {
                addressListAdapter.notifyDataSetChanged();
            }
            dbw.setLoadingDataVisiable(true);
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        // Only calls that were enqueued are cancelled, and their references are dropped before the
        // base class tears down.
        if (delGoodsDeliveryCall != null && delGoodsDeliveryCall.isExecuted()){
            delGoodsDeliveryCall.cancel();
            delGoodsDeliveryCall = null;
        }
        if (goodsDeliveryListCall != null && goodsDeliveryListCall.isExecuted()){
            goodsDeliveryListCall.cancel();
            goodsDeliveryListCall = null;
        }
        super.onDestroy();
    }
}
