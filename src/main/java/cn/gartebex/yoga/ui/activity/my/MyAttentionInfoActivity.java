/*
 * Shows the users the signed-in account follows as a paged list with pull-to-refresh and
 * load-more, and lets each entry be unfollowed. requestData advances the page index in pageParams
 * and then enqueues getAttend. The first successful page with a positive total builds the list,
 * adapter and click listeners, and later pages are appended into that same list. Refresh empties
 * the list in place and resets the index, so the next request fetches page 1 again. A successful
 * unfollow posts several EventBus events and starts a refresh, and onDestroy cancels calls still
 * held in the two Call fields.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.FansListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemAttClickListener;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.AttUserData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.event.AttentionEvent;
import cn.gartebex.yoga.event.FansCountEvent;
import cn.gartebex.yoga.event.IntroCityEvent;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.event.RecommendEvent;
import cn.gartebex.yoga.ui.activity.find.PersonalActivity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAttentionInfoActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv_att_info_list)
    RecyclerView rcvAttInfoList;
    /**
     * The page index is raised before each request, so it holds the number of the last page asked
     * for.
     */
    private PageParams pageParams;
    /**
     * Only the latest list call is kept; each requestData replaces it, so onDestroy can cancel
     * just that one.
     */
    private Call<Result<AttUserData>> attendCall;
    private Call<Result<String>> unfollowCall;
    /**
     * Data of the latest successful response; its total drives the load-more decision, and it is
     * set to null on refresh.
     */
    private AttUserData attUserData;
    /**
     * Records list of the first loaded page, shared with the adapter; later pages are added into
     * it, and it stays non-null, possibly empty, after a refresh.
     */
    private List<AttUserData.RecordsBean> attRecords;
    private FansListAdapter attInfoListAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_attention_info;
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
        // Starting at 0 makes the first requestData ask for page 1.
        pageParams = new PageParams(0);

        //请求关注数据
        requestData();

        //刷新列表
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Without a loaded first page only the indicator is finished: attRecords and
                // attUserData are only set by a successful response with a positive total. The
                // comparison uses the total from the latest response.
                if (attRecords == null || attUserData == null) {
                    refreshLayout.finishLoadMore();
                } else if (attRecords.size() > attUserData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                } else {
                    requestData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Undoes the no-more-data and disabled states left by earlier paging.
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);
                attUserData = null;
                // The list is emptied in place rather than replaced, so the adapter keeps its list
                // and the next response takes the append branch, inserting from position 0.
                if (attRecords != null) {
                    attRecords.clear();
                    attInfoListAdapter.notifyDataSetChanged();
                }
                pageParams.setPageIndex(0);
                requestData();
            }
        });
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Incremented before sending: after the first page the index is 1, so a load-more asks for
        // page 2.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        attendCall = appApi.getAttend(UserInfoConstants.getUser().getToken(), pageParams);
        attendCall.enqueue(new Callback<Result<AttUserData>>() {
            @Override
            public void onResponse(Call<Result<AttUserData>> call,
                                   Response<Result<AttUserData>> response) {
                if (response.isSuccessful()) {
                    Result<AttUserData> result = response.body();
                    if (result.isSuccess()) {
                        attUserData = result.getData();
                        List<AttUserData.RecordsBean> records = attUserData != null ? attUserData.getRecords() : null;
                        // Missing data or a total of 0 only ends the indicators; the list keeps
                        // whatever it showed.
                        if (attUserData != null && attUserData.getTotal() > 0) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // Runs only while no list exists yet, so the decoration, layout
                            // manager, adapter and listeners are set up once.
                            if (attRecords == null) {
                                attRecords = records;
                                // The spacing is 10 dp converted to pixels, and the decoration
                                // gets the first page's record count.
                                rcvAttInfoList.addItemDecoration(new SpacesItemDecoration(
                                        UIUtils.dip2px(10), attRecords.size()));
                                rcvAttInfoList.setLayoutManager(
                                        new LinearLayoutManager(getActivity()));
                                attInfoListAdapter = new FansListAdapter(attRecords);
                                attInfoListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {
                                        // Positions index into attRecords as it is at click time,
                                        // which includes appended pages.
                                        String login = attRecords.get(position).getLogin();
                                        Intent intent = new Intent(MyAttentionInfoActivity.this,
                                                PersonalActivity.class);
                                        intent.putExtra("login", login);
                                        startActivity(intent);
                                    }
                                });
                                attInfoListAdapter.setOnItemAttClickListener(new OnItemAttClickListener() {
                                    @Override
                                    public void onItemAttClick(int position, View view) {
                                        // The request body carries the record's login as userId
                                        // and status 0.
                                        Map<String, Object> map = new HashMap<>();
                                        AttUserData.RecordsBean recordsBean = attRecords.get(position);
                                        map.put("userId", recordsBean.getLogin());
                                        map.put("status", 0);
                                        unfollowCall = appApi.attend(UserInfoConstants.getUser().getToken(), map);
                                        unfollowCall.enqueue(new Callback<Result<String>>() {
                                            @Override
                                            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                                                    // The local status is set before the events, so
                                                    // IntroCityEvent below carries 0.
                                                    recordsBean.setStatus(0);
                                                    // These events announce the change to other
                                                    // subscribers; FansCountEvent carries -1 for the
                                                    // unfollowed login.
                                                    EventBus.getDefault().post(new RecommendEvent(recordsBean.getLogin(), 0));
                                                    EventBus.getDefault().post(new AttentionEvent());
                                                    EventBus.getDefault().post(new MyUserEvent());
                                                    EventBus.getDefault().post(new FansCountEvent(recordsBean.getLogin(), -1));
                                                    EventBus.getDefault().post(new IntroCityEvent(recordsBean.getLogin(), recordsBean.getStatus()));
                                                    // autoRefresh goes through onRefresh, which clears
                                                    // the list and reloads from page 1.
                                                    refreshLayout.autoRefresh();
                                                } else {
                                                    ToastUtil.showSafeToast("关注失败");
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<Result<String>> call, Throwable t) {
                                                // A call cancelled in onDestroy ends here too and
                                                // must not show a toast.
                                                if (!call.isCanceled()) {
                                                    ToastUtil.showSafeToast("关注失败");
                                                }
                                            }
                                        });
                                    }
                                });
                                rcvAttInfoList.setAdapter(attInfoListAdapter);
                            } else {
                                // Start is taken before addAll: with 10 rows and 10 new records,
                                // rows 10 to 19 are reported as inserted; after a refresh, start
                                // is 0.
                                int start = attRecords.size();
                                attRecords.addAll(records);
                                // Only the appended range is announced after the shared list has
                                // grown.
                                attInfoListAdapter.notifyItemRangeInserted(start, records.size());
                            }
                            // An exact match ends paging: with a total of 23 and pages of 10, 10
                            // and 3, the third response reaches 23 and disables load-more.
                            if (attRecords.size() == attUserData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        // A non-success result also ends the indicators without a toast; only HTTP
                        // failures below show one.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSafeToast("加载失败");
                }
            }

            @Override
            public void onFailure(Call<Result<AttUserData>> call, Throwable t) {
                // Cancelled calls skip all UI work, since cancellation happens while the activity
                // is being destroyed.
                if (!call.isCanceled()) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSafeToast("加载失败");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // isExecuted limits cancellation to calls that were enqueued; the field is cleared
        // afterwards.
        if (attendCall != null && attendCall.isExecuted()) {
            attendCall.cancel();
            attendCall = null;
        }
        if (unfollowCall != null && unfollowCall.isExecuted()) {
            unfollowCall.cancel();
            unfollowCall = null;
        }
        super.onDestroy();
    }
}
