/*
 * Shows a two-column, paged list of coupons from appApi.findAdminCoupons and lets a logged-in user
 * claim one by tapping it. initData starts the first request and connects pull-to-refresh and
 * load-more to requestData. requestData advances pageParams, then either builds the list from the
 * first successful page or appends later pages to records, the list object the adapter also holds.
 * A successful claim sets isGet, and after that both the header's return button and the back key
 * report result code 18 before the screen closes. onDestroy cancels requests that were started.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.MallCouponListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.StaggeredItemDecoration;
import cn.gartebex.yoga.entity.GoodsCouponsData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MallCouponActivity extends BaseActivity {


    @BindView(R.id.rcv_mall_list)
    RecyclerView rcvMallList;
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the index of the last page asked for: requestData raises it before each call and every
     * failure path lowers it again, so after a response it names the last page that loaded.
     */
    private PageParams pageParams;
    /**
     * Latest successful page response; its total bounds paging, and a null value tells requestData
     * that no data is held, which is also how onRefresh marks a restart.
     */
    private GoodsCouponsData couponListData;
    /**
     * Same list object the adapter was built with, so later pages are added to it in place and
     * then announced with notifyDataSetChanged; it stays null until the first page with a non-zero
     * total arrives.
     */
    private List<GoodsCouponsData.PageDataBean> records;
    private MallCouponListAdapter couponListAdapter;
    private StaggeredItemDecoration staggeredItemDecoration;

    @BindView(R.id.dbw)
    DataBuildWidget dbw;

    /**
     * Set once any coupon claim succeeds and never cleared; it decides whether leaving the screen
     * sets result 18.
     */
    private boolean isGet;

    @Override
    protected int getContentView() {
        return R.layout.activity_mall_coupon;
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

                // The result is set before finish so it is already in place when the caller is
                // resumed; with no successful claim the caller gets the default result.
                if (isGet) {
                    setResult(18);
                }
                finish();
            }
        });
    }


    @Override
    protected void initData() {
        // The loading state stays up until a response or failure turns it off in requestData.
        dbw.setLoadingDataVisiable(true);
        dbw.setEmptyListTip("暂时没有吖！\r\n鱼儿好像有点懒~~~");
        refreshLayout.setEnableRefresh(true);
        //初始化 代表申请第0页  加载之后赋值成1
        pageParams = new PageParams(0);
        // requestData increments the index before calling, so this first request asks for page 1.
        requestData();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Paging stops when nothing has been loaded or the loaded count is greater than the
                // last reported total. In every other case another page is requested.
                if (records == null || records.size() > couponListData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    //设置之后 不再加载不需要修改配置
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //重置加载更多没数据的用法
                refreshLayout.resetNoMoreData();
                // Load-more may have been switched off once every record loaded, so refresh turns
                // it back on.
                refreshLayout.setEnableLoadMore(true);
                // Nulling couponListData makes requestData close the refresh header, and the
                // cleared records list is then refilled in place, so the adapter keeps the same
                // list.
                couponListData = null;
                if (records != null) {
                    records.clear();
                    couponListAdapter.notifyDataSetChanged();
                }
                // Reset to 0 so the increment in requestData asks for page 1 again.
                pageParams.setPageIndex(0);
                requestData();
            }
        });
    }

    /**
     * Latest list request, kept so onDestroy can cancel it; each requestData call replaces it.
     */
    private Call<Result<GoodsCouponsData>> allCouponCall;

    private void requestData() {
        // True on the first load and after onRefresh, so the pull-to-refresh header closes as the
        // request is sent rather than when its answer comes back.
        if (couponListData == null) {
            refreshLayout.finishRefresh();
        }
        LoginData loginUser = UserInfoConstants.getUser();
        //拿新的分页数
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        // With no logged-in user a null token is sent and the list is still requested.
        allCouponCall = appApi.findAdminCoupons(loginUser == null ? null : loginUser.getToken(),
                pageParams.getPageIndex(), pageParams.getPageSize());
        allCouponCall.enqueue(new Callback<Result<GoodsCouponsData>>() {
            @Override
            public void onResponse(Call<Result<GoodsCouponsData>> call, Response<Result<GoodsCouponsData>> response) {
                if (response.isSuccessful()) {
                    Result<GoodsCouponsData> body = response.body();
                    if (body.isSuccess()) {
                        couponListData = body.getData();
                        // A non-empty records list means this response answers a load-more, so the
                        // footer spinner is stopped here.
                        if (records != null && records.size() > 0) {
                            //大于0代表不是第一次加载 下拉可能刷新了
                            refreshLayout.finishLoadMore();
                        }
                        // A missing body payload or a total of zero shows the empty tip instead of
                        // the list.
                        if (couponListData != null && couponListData.getTotal() > 0) {
                            List<GoodsCouponsData.PageDataBean> pageData = couponListData.getPageData();
                            // First page: records takes the response's own list, and the
                            // decoration, layout manager and adapter are built around it once.
                            if (records == null) {
                                records = pageData;
                                //只需要初始化一次就行了 因为间距是不会变的
                                staggeredItemDecoration = new StaggeredItemDecoration(UIUtils.dip2px(10),
                                        UIUtils.dip2px(14), records.size(), 2);
                                // The decoration is added only on this path, so later pages do not
                                // stack extra spacing; it is given 10dp and 14dp gaps, the first
                                // page's size and a count of 2.
                                rcvMallList.addItemDecoration(staggeredItemDecoration);
                                // Two vertical columns, matching the column count given to the
                                // decoration.
                                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                rcvMallList.setLayoutManager(staggeredGridLayoutManager);
                                couponListAdapter = new MallCouponListAdapter(records);
                                couponListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {
                                        // The user is read at tap time, so a login made after the
                                        // list loaded is used.
                                        LoginData user = UserInfoConstants.getUser();
                                        if (user != null) {
                                            // position indexes records, which the adapter shares,
                                            // so it picks the tapped coupon's id; the request also
                                            // sends the fixed value 1.
                                            goodsCouponCall = MallCouponActivity.this.appApi.getGoodsCoupon(user.getToken(), records.get(position).getCouponId(), 1);
                                            goodsCouponCall.enqueue(new Callback<Result<Object>>() {
                                                @Override
                                                public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                                    if (response.isSuccessful()) {
                                                        Result<Object> body = response.body();
                                                        if (body.isSuccess()) {
                                                            ToastUtil.showSafeToast("获取成功");
                                                            // From now on, leaving the screen sets result 18.
                                                            isGet = true;
                                                        } else {
                                                            ToastUtil.showSafeToast(body.getMessage());
                                                        }
                                                    } else {
                                                        ToastUtil.showSafeToast("获取失败");
                                                    }

                                                }

                                                @Override
                                                public void onFailure(Call<Result<Object>> call, Throwable t) {
                                                    ToastUtil.showSafeToast("获取失败");
                                                }
                                            });
                                        } else {
                                            ToastUtil.showSafeToast("还未登录");
                                        }
                                    }
                                });
                                rcvMallList.setAdapter(couponListAdapter);
                                dbw.setLoadingDataVisiable(false);
                            } else {
                                //之后就直接添加数据就行了
                                records.addAll(pageData);
                                // For example, with pages of 10 and a total of 25, the third page
                                // brings records to 25, and the check below then switches
                                // load-more off.
                                couponListAdapter.notifyDataSetChanged();
                                dbw.setLoadingDataVisiable(false);
                            }
                            //判断是否数据全部加载了
                            if (records.size() >= couponListData.getTotal()) {
                                // onRefresh enables this again along with resetting the
                                // no-more-data flag.
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            dbw.setLoadingDataVisiable(false);
                            dbw.setEmptyListVisiable(true);
                        }

                    } else {
                        // Server reported failure: the index goes back so the next load-more asks
                        // for the same page; a failed request for page 3 leaves the index at 2,
                        // and the retry raises it to 3 again.
                        pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                        refreshLayout.finishLoadMore();
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                    }
                } else {
                    // HTTP error status gets the same rollback and failure view as a failure the
                    // server reports.
                    pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                    refreshLayout.finishLoadMore();
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }

            @Override
            public void onFailure(Call<Result<GoodsCouponsData>> call, Throwable t) {
                // dbw is checked because the binding's unbind sets the bound views to null, and
                // this callback can arrive after that.
                if (dbw != null) {
                    pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                    refreshLayout.finishLoadMore();
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the key-down of the back key sets the result, and it does so before super handles
        // the key, so the result is in place before the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isGet) {
                setResult(18);
            }
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Each request is cancelled only if it was started, and the field is then set to null.
        if (allCouponCall != null && allCouponCall.isExecuted()) {
            allCouponCall.cancel();
            allCouponCall = null;
        }
        if (couponCall != null && couponCall.isExecuted()) {
            couponCall.cancel();
            couponCall = null;
        }
        if (goodsCouponCall != null && goodsCouponCall.isExecuted()) {
            goodsCouponCall.cancel();
            goodsCouponCall = null;
        }
        super.onDestroy();
    }




    private Call<Result<List>> couponCall;
    private Call<Result<Object>> goodsCouponCall;


}
