/*
 * Shows the user's shopping cart as a paged list of seller groups of goods specs, where specs can
 * be ticked, changed in quantity or deleted while the footer totals follow. Pages from
 * findReturnGoodsCart are stored in records, the list the adapter is built on, and are appended to
 * it in place. calculateAccount recomputes the totals from the tick and quantity flags on those
 * beans after each change. Before a reload the ticked spec ids go into checkList, and
 * detectSelectAll puts them back on the incoming rows. Checkout sends the ticked specs to
 * findPreGoodsOrders and opens SubmitOrderActivity, and a RESULT_OK from that screen reloads the
 * cart.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.CartListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnDialogListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.AddressData;
import cn.gartebex.yoga.entity.CartPageData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.PreGoodsOrdersData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.CloseAccountParams;
import cn.gartebex.yoga.entity.param.DelSpecParams;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.ui.widget.CheckBoxSample;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.dialog.SureDialogWidget;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.SPUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each request sends the current user's token, and each Call field keeps the latest request of its
 * kind so that onDestroy can cancel it.
 */
public class CartListActivity extends BaseActivity {
    // Must be non-negative, otherwise onActivityResult is never delivered
    private static final int REQUEST_SUBMIT_ORDER = 1;

    @BindView(R.id.header_widget)
    HeaderWidget       headerWidget;
    @BindView(R.id.rcv_cart_list)
    RecyclerView       rcvCartList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.data_state_widget)
    DataBuildWidget    dataStateWidget;
    @BindView(R.id.cb_select_all)
    CheckBoxSample     cbSelectAll;
    @BindView(R.id.ll_select_all)
    LinearLayout       llSelectAll;
    @BindView(R.id.tv_toatal_fee)
    TextView           tvToatalFee;
    @BindView(R.id.tv_fav_fee)
    TextView           tvFavFee;
    @BindView(R.id.btn_balance)
    Button             btnBalance;

    /**
     * Built once, on the first non-empty page, around records; later pages and refreshes reuse it
     * through notifyDataSetChanged.
     */
    private CartListAdapter                            cartListAdapter;
    /**
     * Null until the first non-empty page arrives; from then on it is the same list object the
     * adapter holds, so rows are appended and cleared in place rather than replaced.
     */
    private List<CartPageData.PageDataBean>            records;
    /**
     * requestData adds one to the page index before each request, so an index of 0 makes the next
     * request ask for page 1.
     */
    private PageParams                                 pageParams;
    /**
     * Latest page response, whose total bounds paging; onRefresh sets it to null so requestData
     * treats the next load as a fresh start.
     */
    private CartPageData                               msgData;
    /**
     * Kept so its row count can be updated when more pages are appended.
     */
    private SpacesItemDecoration                       spacesItemDecoration;
    /**
     * Each of these four holds only the most recent call of its kind, because every new request
     * overwrites the field.
     */
    private Call<Result<CartPageData>>                 returnGoodsCartCall;
    private Call<Result<Object>>                       updateGoodsCartNumCall;
    private Call<Result<CartPageData>>                 delGoodsCartCall;
    private Call<Result<PreGoodsOrdersData>> preGoodsOrdersCall;
    /**
     * Sum of newPrice times num over the counted specs, rebuilt from zero by calculateAccount.
     */
    private double allPrice    = 0;
    /**
     * Same sum using oldPrice; the footer shows its difference from allPrice as the saving.
     */
    private double favAllPrice = 0;
    /**
     * Spec ids that were ticked just before a reload; detectSelectAll restores ticks on incoming
     * rows from it.
     */
    List<Integer> checkList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_cart_list;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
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
    }

    @Override
    protected void initData() {
        // The loading state stays up until the first response hides it.
        dataStateWidget.setLoadingDataVisiable(true);
        dataStateWidget.setEmptyListTip("暂时没有吖！\r\n快去买买买吧~~~");
        refreshLayout.setEnableRefresh(true);
        // Paging starts from index 0 here; requestData raises it to 1 before the first call.
        pageParams = new PageParams(0);
        requestData();
        // Load-more appends the next page and refresh reloads from page 1; both record the ticked
        // spec ids first so the ticks survive on the incoming rows.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // Paging stops when no rows were loaded or the loaded rows exceed the server total.
                // Otherwise the current checks are saved before the next page is fetched.
                if (records == null || records.size() > msgData.getTotal()) {
                    refresh.finishLoadMore();
                    refresh.setNoMoreData(true);
                } else {
                    // Rebuilt from scratch each time, holding only the ticked specs.
                    checkList.clear();
                    int size = records == null ? 0 : records.size();
                    for (int i = 0; i < size; i++) {
                        List<CartPageData.PageDataBean.GoodsSpecInfoListBean> goodsSpecInfoList =
                                records.get(i).getGoodsSpecInfoList();
                        for (int j = 0; j < goodsSpecInfoList.size(); j++) {
                            CartPageData.PageDataBean.GoodsSpecInfoListBean specInfo =
                                    goodsSpecInfoList.get(j);
                            boolean checked = specInfo.isChecked();
                            if (checked) {
                                int specId = specInfo.getSpecId();
                                checkList.add(specId);
                            }
                        }
                    }
                    // Existing rows keep their beans, so only the newly fetched rows go through
                    // detectSelectAll.
                    requestData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refresh) {
                // Re-enables load-more, which requestData turns off once every row is loaded.
                refresh.resetNoMoreData();
                refresh.setEnableLoadMore(true);
                // Null tells requestData this is a fresh start, so it closes the refresh
                // indicator.
                msgData = null;
                // The ids must be gathered before records.clear() below, which drops the beans
                // holding the tick flags.
                checkList.clear();
                int size = records == null ? 0 : records.size();
                for (int i = 0; i < size; i++) {
                    List<CartPageData.PageDataBean.GoodsSpecInfoListBean> goodsSpecInfoList =
                            records.get(i).getGoodsSpecInfoList();
                    for (int j = 0; j < goodsSpecInfoList.size(); j++) {
                        CartPageData.PageDataBean.GoodsSpecInfoListBean specInfo =
                                goodsSpecInfoList.get(j);
                        boolean checked = specInfo.isChecked();
                        if (checked) {
                            int specId = specInfo.getSpecId();
                            checkList.add(specId);
                        }
                    }
                }
                // Cleared rather than set to null, so the response takes the append branch in
                // requestData and the existing adapter and decoration are reused.
                if (records != null) records.clear();
                // Reset so the increment in requestData asks for page 1 again.
                pageParams.setPageIndex(0);
                // Lets the list show empty while the reload runs.
                if (cartListAdapter != null) cartListAdapter.notifyDataSetChanged();
                dataStateWidget.setLoadingDataVisiable(true);
                requestData();
            }
        });
        // Returning true consumes every touch, so the checkbox never toggles itself; the toggle is
        // done here once, on ACTION_UP, then passed to the adapter and the totals. Nothing happens
        // before the adapter exists.
        cbSelectAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && cartListAdapter != null) {
                    cbSelectAll.setChecked(!cbSelectAll.isChecked());
                    cartListAdapter.selectAll(cbSelectAll.isChecked());
                    // With true, calculateAccount also counts each spec whose isNormal is 1 even
                    // if its tick flag is unset, and it leaves the box ticked only if every spec
                    // was counted.
                    calculateAccount(cbSelectAll.isChecked());
                }
                return true;
            }
        });
        // Tapping anywhere on the select-all row does the same toggle as the checkbox.
        llSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartListAdapter != null) {
                    cbSelectAll.setChecked(!cbSelectAll.isChecked());
                    cartListAdapter.selectAll(cbSelectAll.isChecked());
                    calculateAccount(cbSelectAll.isChecked());
                }
            }
        });
        btnBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ticked specs, and the seller id of each group with at least one
                // ticked spec, once per group. Example: a group of seller 5 with spec 11 ticked at
                // num 2 and spec 12 unticked, plus a group of seller 8 with nothing ticked, gives
                // one spec entry (11, 2) and seller ids [5].
                final CloseAccountParams params = new CloseAccountParams();
                List<CloseAccountParams.GoodsSpecInfo> goodsSpecInfo = new ArrayList<>();
                List<Integer> sellerIds = new ArrayList<>();
                int size = records == null ? 0 : records.size();
                for (int i = 0; i < size; i++) {
                    CartPageData.PageDataBean pageDataBean = records.get(i);
                    List<CartPageData.PageDataBean.GoodsSpecInfoListBean> infos =
                            pageDataBean.getGoodsSpecInfoList();
                    boolean hasChecked = false;
                    for (CartPageData.PageDataBean.GoodsSpecInfoListBean infoListBean : infos) {
                        if (infoListBean.isChecked()) {
                            hasChecked = true;
                            CloseAccountParams.GoodsSpecInfo info =
                                    new CloseAccountParams.GoodsSpecInfo();
                            info.setGoodsSpecId(infoListBean.getSpecId());
                            info.setNum(infoListBean.getNum());
                            goodsSpecInfo.add(info);
                        }
                    }
                    if (hasChecked) {
                        sellerIds.add(pageDataBean.getSellerId());
                    }
                }
                // With nothing ticked, no request is sent.
                if (goodsSpecInfo.size() == 0) {
                    return;
                }
                // A default address saved as JSON under this key supplies the delivery id; without
                // it the params go out with no delivery id set.
                String defaultJson = SPUtils.getString("default_select_address", null);
                if (defaultJson != null) {
                    AddressData.PageDataBean defaultSelect = new Gson().fromJson(defaultJson, AddressData.PageDataBean.class);
                    params.setGoodsDeliveryId(defaultSelect.getId());
                }
                Gson gson = new Gson();
                // Both lists travel inside the params as JSON strings.
                params.setGoodsSpecInfoStr(gson.toJson(goodsSpecInfo));
                params.setSellerIds(gson.toJson(sellerIds));
                preGoodsOrdersCall = appApi.findPreGoodsOrders(UserInfoConstants.getUser().getToken(), params);
                preGoodsOrdersCall.enqueue(new Callback<Result<PreGoodsOrdersData>>() {
                    @Override
                    public void onResponse(Call<Result<PreGoodsOrdersData>> call, Response<Result<PreGoodsOrdersData>> response) {
                        // A non-2xx response shows a generic failure toast; a 2xx whose isSuccess
                        // is false shows the server's message; the order screen opens only when
                        // the returned data is non-null.
                        if (response.isSuccessful()) {
                            Result<PreGoodsOrdersData> result = response.body();
                            if (result.isSuccess()) {
                                PreGoodsOrdersData data = result.getData();
                                if (data != null) {
                                    Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
                                    // The same params object goes on with the returned data, and
                                    // the request code lets onActivityResult reload the cart after
                                    // a successful order.
                                    intent.putExtra("params", params);
                                    intent.putExtra("data", data);
                                    intent.putExtra("isGoodsCart", 1);
                                    startActivityForResult(intent, REQUEST_SUBMIT_ORDER);
                                }
                            } else {
                                ToastUtil.showSafeToast(result.getMessage());
                            }
                        } else {
                            ToastUtil.showSafeToast("提交数据失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<PreGoodsOrdersData>> call, Throwable t) {
                        ToastUtil.showSafeToast("提交数据失败");
                    }
                });
            }
        });
    }

    /**
     * Fetches the next page and merges it into records; on the first non-empty page it also builds
     * the adapter and its click handling.
     */
    private void requestData() {
        // This is true on a pull-to-refresh, where onRefresh nulls msgData, and on the first load.
        // The refresh indicator is closed here, before the response arrives.
        if (msgData == null) {
            refreshLayout.finishRefresh();
        }
        // Raised before the call; onPageRequestFailed lowers it again, so a failed page is asked
        // for again on the next load.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        // Captured once as final so the nested quantity and delete callbacks send this token.
        final LoginData user = UserInfoConstants.getUser();
        returnGoodsCartCall =
                appApi.findReturnGoodsCart(user.getToken(), pageParams.getPageIndex(),
                        pageParams.getPageSize());
        returnGoodsCartCall.enqueue(new Callback<Result<CartPageData>>() {
            @Override
            public void onResponse(Call<Result<CartPageData>> call,
                                   Response<Result<CartPageData>> response) {
                if (response.isSuccessful()) {
                    Result<CartPageData> result = response.body();
                    if (result.isSuccess()) {
                        msgData = result.getData();
                        // Closes the load-more footer only when rows already exist, that is on an
                        // append rather than a first load.
                        if (records != null && records.size() > 0)
                            refreshLayout.finishLoadMore();
                        // A missing data object or a total of 0 or less leads to the empty state
                        // below.
                        if (msgData != null && msgData.getTotal() > 0) {
                            List<CartPageData.PageDataBean> pageData = msgData.getPageData();
                            if (records == null) {
                                // Called before records is assigned so that ticks restored from
                                // checkList are on the beans before the first totals are computed.
                                detectSelectAll(pageData);
                                records = pageData;
                                // Must follow the assignment above, since calculateAccount walks
                                // records.
                                calculateAccount(false);
                                spacesItemDecoration =
                                        new SpacesItemDecoration(UIUtils.dip2px(11), records.size());
                                rcvCartList.setItemAnimator(null);
                                rcvCartList.addItemDecoration(spacesItemDecoration);
                                rcvCartList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                cartListAdapter = new CartListAdapter(records, getActivity());
                                cartListAdapter.setOnItemClickListener(
                                        new CartListAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemCheck(final int level, final int position, View clickView) {
                                                CheckBoxSample checkBoxSample = (CheckBoxSample) clickView;
                                                checkBoxSample.setChecked(!checkBoxSample.isChecked());
                                                List<CartPageData.PageDataBean.GoodsSpecInfoListBean> goodsSpecInfoList =
                                                        records.get(level).getGoodsSpecInfoList();
                                                CartPageData.PageDataBean.GoodsSpecInfoListBean specInfoListBean =
                                                        goodsSpecInfoList.get(position);
                                                specInfoListBean.setChecked(checkBoxSample.isChecked());
                                                calculateAccount(false);
                                                cartListAdapter.notifyItemChanged(level);
                                            }

                                            @Override
                                            public void onItemsCheck(final int level, View clickView) {
                                                CheckBoxSample checkBoxSample = (CheckBoxSample) clickView;
                                                checkBoxSample.setChecked(!checkBoxSample.isChecked());
                                                List<CartPageData.PageDataBean.GoodsSpecInfoListBean> goodsSpecInfoList =
                                                        records.get(level).getGoodsSpecInfoList();
                                                for (int j = 0; j < goodsSpecInfoList.size(); j++) {
                                                    CartPageData.PageDataBean.GoodsSpecInfoListBean specInfoListBean =
                                                            goodsSpecInfoList.get(j);
                                                    if (specInfoListBean.getIsNormal() == 1) {
                                                        specInfoListBean.setChecked(checkBoxSample.isChecked());
                                                    }
                                                }
                                                cartListAdapter.notifyItemChanged(level);
                                                calculateAccount(false);
                                            }

                                            @Override
                                            public void onItemAdd(final int level, final int position, View clickView) {
                                                // Quantity changes go to the server first, with 1
                                                // here and 2 in onItemRemove as the second argument;
                                                // the shown count changes only after success.
                                                updateGoodsCartNumCall =
                                                        appApi.updateGoodsCartNum(user.getToken(), 1, records.get(level).getGoodsSpecInfoList().get(position).getSpecId());
                                                updateGoodsCartNumCall.enqueue(new Callback<Result<Object>>() {
                                                    @Override
                                                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                                        if (response.isSuccessful()) {
                                                            Result<Object> result = response.body();
                                                            if (result.isSuccess()) {
                                                                TextView textView = (TextView) clickView;
                                                                // The new count is the tapped view's text plus one,
                                                                // so "3" becomes 4, and it is stored on the bean so
                                                                // calculateAccount prices it.
                                                                int num = Integer.valueOf(textView.getText().toString());
                                                                num++;
                                                                textView.setText(String.valueOf(num));
                                                                records.get(level).getGoodsSpecInfoList().get(position).setNum(num);
                                                                calculateAccount(false);
                                                            } else {
                                                                ToastUtil.showSafeToast(result.getMessage());
                                                            }
                                                        } else {
                                                            ToastUtil.showSafeToast("新增失败");
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                                                        ToastUtil.showSafeToast("新增失败");
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onItemRemove(final int level, final int position, View clickView) {
                                                updateGoodsCartNumCall =
                                                        appApi.updateGoodsCartNum(user.getToken(), 2, records.get(level).getGoodsSpecInfoList().get(position).getSpecId());
                                                updateGoodsCartNumCall.enqueue(new Callback<Result<Object>>() {
                                                    @Override
                                                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                                        if (response.isSuccessful()) {
                                                            Result<Object> result = response.body();
                                                            if (result.isSuccess()) {
                                                                TextView textView = (TextView) clickView;
                                                                // Same steps as adding, with one taken off, so "3"
                                                                // becomes 2.
                                                                int num = Integer.valueOf(textView.getText().toString());
                                                                num--;
                                                                textView.setText(String.valueOf(num));
                                                                records.get(level).getGoodsSpecInfoList().get(position).setNum(num);
                                                                calculateAccount(false);
                                                            } else {
                                                                ToastUtil.showSafeToast(result.getMessage());
                                                            }
                                                        } else {
                                                            ToastUtil.showSafeToast("减少失败");
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                                                        ToastUtil.showSafeToast("减少失败");
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onItemDelete(final int level, final int position, View clickView) {
                                                // A confirmation dialog comes first; the server call
                                                // runs only in onSure.
                                                final SureDialogWidget sureDialogWidget = new SureDialogWidget();
                                                sureDialogWidget.showLogin(getActivity(), "删除提示", "是否确认删除该商品？", new OnDialogListener() {
                                                    @Override
                                                    public void onSure() {
                                                        // Exactly one spec is deleted, sent as a one-element
                                                        // id list.
                                                        ArrayList<Integer> specIds = new ArrayList<>();
                                                        specIds.add(records.get(level).getGoodsSpecInfoList().get(position).getSpecId());
                                                        DelSpecParams params = new DelSpecParams();
                                                        params.setSpecIds(specIds);
                                                        delGoodsCartCall = appApi.delGoodsCart(user.getToken(), params);
                                                        delGoodsCartCall.enqueue(new Callback<Result<CartPageData>>() {
                                                            @Override
                                                            public void onResponse(Call<Result<CartPageData>> call, Response<Result<CartPageData>> response) {
                                                                if (response.isSuccessful()) {
                                                                    Result<CartPageData> result = response.body();
                                                                    if (result.isSuccess()) {
                                                                        ToastUtil.showSafeToast("删除成功");
                                                                        // Local removal happens only after the server
                                                                        // confirms; the dialog is dismissed only on this
                                                                        // path, so after a failure it stays open with a
                                                                        // toast.
                                                                        cartListAdapter.deleteOne(level, position);
                                                                        // An emptied cart unticks select-all and, below,
                                                                        // shows the empty view.
                                                                        if (records.size() == 0)
                                                                            cbSelectAll.setChecked(false);
                                                                        sureDialogWidget.dismiss();
                                                                        if (records.size() == 0)
                                                                            dataStateWidget.setEmptyListVisiable(true);
                                                                        // Totals are recomputed over the specs that remain.
                                                                        calculateAccount(false);
                                                                    } else {
                                                                        ToastUtil.showSafeToast(result.getMessage());
                                                                    }
                                                                } else {
                                                                    ToastUtil.showSafeToast("删除失败");
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<Result<CartPageData>> call, Throwable t) {
                                                                ToastUtil.showSafeToast("删除失败");
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                            }
                                        });
                                rcvCartList.setAdapter(cartListAdapter);
                                dataStateWidget.setLoadingDataVisiable(false);
                            } else {
                                // Later pages and reloads after a refresh: ticks are restored on
                                // the new rows, which are then appended to the list the adapter
                                // already holds.
                                detectSelectAll(pageData);
                                records.addAll(pageData);
                                calculateAccount(false);
                                spacesItemDecoration.setCount(records.size());
                                cartListAdapter.notifyDataSetChanged();
                                dataStateWidget.setLoadingDataVisiable(false);
                            }
                            // Turns load-more off once every row is in; if each page held 10 rows
                            // and the total were 25, the third page brings records to 25 and stops
                            // paging.
                            if (records.size() >= msgData.getTotal())
                                refreshLayout.setEnableLoadMore(false);
                        } else {
                            // Nothing to show: the empty view appears and both footer amounts read
                            // zero.
                            dataStateWidget.setLoadingDataVisiable(false);
                            dataStateWidget.setEmptyListVisiable(true);
                            tvToatalFee.setText("￥0.0");
                            tvFavFee.setText("共优惠￥0.0");
                        }
                    } else {
                        // The server reported failure: the page index is rolled back and the
                        // failure view shown.
                        onPageRequestFailed();
                        dataStateWidget.setLoadingDataVisiable(false);
                        dataStateWidget.setRequestFailVisiable(true);
                        tvToatalFee.setText("￥0.0");
                        tvFavFee.setText("共优惠￥0.0");
                    }
                } else {
                    onPageRequestFailed();
                    dataStateWidget.setLoadingDataVisiable(false);
                    dataStateWidget.setRequestFailVisiable(true);
                    tvToatalFee.setText("￥0.0");
                    tvFavFee.setText("共优惠￥0.0");
                }
            }

            @Override
            public void onFailure(Call<Result<CartPageData>> call, Throwable t) {
                // Any exception thrown by these view updates is caught and dropped.
                try {
                    onPageRequestFailed();
                    dataStateWidget.setLoadingDataVisiable(false);
                    dataStateWidget.setRequestFailVisiable(true);
                    tvToatalFee.setText("￥0.0");
                    tvFavFee.setText("共优惠￥0.0");
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Steps the page index back after a failed page request and closes the load-more footer.
     */
    private void onPageRequestFailed() {
        // Keeps the index in step with the pages actually loaded, since requestData has already
        // raised it.
        pageParams.setPageIndex(pageParams.getPageIndex() - 1);
        // Passing false closes the footer as an unsuccessful load.
        refreshLayout.finishLoadMore(false);
    }

    /**
     * Puts saved ticks back on incoming rows: each spec is ticked exactly when its id is in
     * checkList. Example: checkList [11, 21] and a page with specs 11 and 12 leaves 11 ticked and
     * 12 unticked. With an empty checkList the rows keep the tick flags they arrived with.
     */
    private void detectSelectAll(List<CartPageData.PageDataBean> pageData) {
        if (checkList != null && pageData != null) {
            if (checkList.size() > 0 && pageData.size() > 0) {
                for (int i = 0; i < pageData.size(); i++) {
                    List<CartPageData.PageDataBean.GoodsSpecInfoListBean> goodsSpecInfoList =
                            pageData.get(i).getGoodsSpecInfoList();
                    for (int j = 0; j < goodsSpecInfoList.size(); j++) {
                        CartPageData.PageDataBean.GoodsSpecInfoListBean specInfo =
                                goodsSpecInfoList.get(j);
                        // getSpecId is boxed to Integer here, so contains compares ids by value.
                        specInfo.setChecked(checkList.contains(specInfo.getSpecId()));
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the footer from the tick and quantity flags on each spec in records, which must be
     * non-null. A spec counts when ticked, or, with isSelectAll, when its isNormal is 1. Example:
     * one counted spec with newPrice 30, oldPrice 40 and num 2 gives total 2, allPrice 60,
     * favAllPrice 80 and a saving of 20.
     */
    private void calculateAccount(boolean isSelectAll) {
        // Starts true and turns false at the first spec not counted; with no specs at all it stays
        // true.
        boolean allCheched = true;
        allPrice = 0;
        favAllPrice = 0;
        int total = 0;
        for (int i = 0; i < records.size(); i++) {
            List<CartPageData.PageDataBean.GoodsSpecInfoListBean> goodsSpecInfoList =
                    records.get(i).getGoodsSpecInfoList();
            for (int j = 0; j < goodsSpecInfoList.size(); j++) {
                CartPageData.PageDataBean.GoodsSpecInfoListBean specInfo = goodsSpecInfoList.get(j);
                if (specInfo.isChecked() || isSelectAll && specInfo.getIsNormal() == 1) {
                    double allFee = specInfo.getNewPrice() * specInfo.getNum();
                    double favAllFee = specInfo.getOldPrice() * specInfo.getNum();
                    allPrice += allFee;
                    favAllPrice += favAllFee;
                    // The button's count is the sum of quantities, not the number of rows.
                    total += specInfo.getNum();
                } else {
                    allCheched = false;
                }
            }
        }
        btnBalance.setText("结算（" + total + "）");
        tvToatalFee.setText("￥" + ArithmeticUtils.getScaleData(allPrice, 2));
        // Both amounts pass through getScaleData with a scale of 2.
        tvFavFee.setText("共优惠￥" + ArithmeticUtils.getScaleData(favAllPrice - allPrice, 2));
        // The select-all box is set here on every call, so it reflects the counted specs rather
        // than the last tap.
        cbSelectAll.setChecked(allCheched);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // autoRefresh runs onRefresh, reloading the cart from page 1 after an order was submitted.
        if (requestCode == REQUEST_SUBMIT_ORDER && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // isExecuted is true once a call has been enqueued; only such calls are cancelled, all
        // before super.onDestroy.
        if (returnGoodsCartCall != null && returnGoodsCartCall.isExecuted()) {
            returnGoodsCartCall.cancel();
            returnGoodsCartCall = null;
        }
        if (updateGoodsCartNumCall != null && updateGoodsCartNumCall.isExecuted()) {
            updateGoodsCartNumCall.cancel();
            updateGoodsCartNumCall = null;
        }
        if (delGoodsCartCall != null && delGoodsCartCall.isExecuted()) {
            delGoodsCartCall.cancel();
            delGoodsCartCall = null;
        }
        if (preGoodsOrdersCall != null && preGoodsOrdersCall.isExecuted()) {
            preGoodsOrdersCall.cancel();
            preGoodsOrdersCall = null;
        }
        super.onDestroy();
    }
}
