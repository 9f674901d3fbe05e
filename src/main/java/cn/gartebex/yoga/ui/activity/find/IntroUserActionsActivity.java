/*
 * Shows a paged, refreshable list of records fetched for the user id passed in the launching
 * intent. refreshData() advances the page index and enqueues the page request; the first non-empty
 * page becomes the shared records list and builds the adapter with its listeners, and later pages
 * are appended to that same list. onRefresh clears msgData, empties records and resets the page
 * index before calling refreshData() again. Item listeners open a detail screen, toggle follow
 * status, delete a record after confirmation, or preview images. onDestroy cancels the outstanding
 * requests held in fields.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.AttRecomListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnDialogListener;
import cn.gartebex.yoga.callback.OnItemAttClickListener;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.AttMsgData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.UserViewInfo;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.event.AttentionEvent;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.event.RecommendEvent;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.dialog.SureDialogWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.previewlibrary.GPreviewBuilder;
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

/**
 * @description 介绍用户 动态
 */
public class IntroUserActionsActivity extends BaseActivity {


    /**
     * The five bound views are assigned by IntroUserActionsActivity_ViewBinding from the content
     * layout.
     */
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv_intr_user_list)
    RecyclerView rcvIntrUserList;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    /**
     * Created once, on the first successful page with a total above zero; until then it is null,
     * so later uses check for null.
     */
    private AttRecomListAdapter attRecomListAdapter;
    private String userId;
    /**
     * The index is incremented before each request, so starting from 0 the first request asks for
     * page 1.
     */
    private PageParams pageParams;
    /**
     * Latest page response; null before any successful page and right after a refresh.
     */
    private AttMsgData msgData;
    /**
     * Becomes the first page's own list object and is handed to the adapter, so later pages added
     * here appear in the adapter without replacing its data.
     */
    private List<AttMsgData.RecordsBean> records;
    /**
     * Kept so its item count can be updated whenever pages are appended.
     */
    private SpacesItemDecoration spacesItemDecoration;
    /**
     * The latest call of each kind is kept for onDestroy; a new request overwrites the field, so
     * only the most recent one can be cancelled there.
     */
    private Call<Result<String>> attendCall;
    private Call<Result<AttMsgData>> bbsPageListByUserCall;
    private Call<Result<Object>> deleteBbsByIdCall;

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_intro_user_actions;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                IntroUserActionsActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra gives null, which is passed to the page request unchanged.
        userId = getIntent().getStringExtra("userId");
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);
        dbw.setLoadingDataVisiable(true);
        dbw.setEmptyListTip("暂时没有吖！\r\n等待是一种历练~~~");
        refreshLayout.setEnableRefresh(true);
        // Index 0 here means the refreshData() call below requests page 1.
        pageParams = new PageParams(0);
        refreshData();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No page has loaded yet, so there is nothing to continue from; only the indicator
                // is stopped.
                if (records == null || msgData == null) {
                    refreshLayout.finishLoadMore();
                } else if (records.size() > msgData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                } else {
                    // refreshData() increments the page index, so this asks for the next page.
                    refreshData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more may have been disabled when every record was loaded, so a refresh
                // turns it back on.
                refreshLayout.setEnableLoadMore(true);
                // Clearing msgData is the state refreshData() checks to end the pull-to-refresh
                // animation.
                msgData = null;
                // The list is emptied in place rather than set to null, so the adapter keeps the
                // same list and the next response is appended to it through the non-first-page
                // branch.
                if (records != null)
                    records.clear();
                // Reset to 0 so refreshData() asks for page 1 again.
                pageParams.setPageIndex(0);
                if (attRecomListAdapter != null)
                    attRecomListAdapter.notifyDataSetChanged();
                dbw.setLoadingDataVisiable(true);
                refreshData();
            }
        });
    }

    private void refreshData() {
        // This state occurs on the first load and right after onRefresh(), so the refresh
        // indicator is finished before the request rather than when it returns.
        if (msgData == null) {
            refreshLayout.finishRefresh();
        }
        // Advanced before the request; a failed load-more rolls it back in onFailure.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        LoginData user = UserInfoConstants.getUser();
        // Without a logged-in user no request is sent.
        if (user == null)
            return;
        bbsPageListByUserCall = appApi.getBbsPageListByUser(user.getToken(), userId, pageParams);
        bbsPageListByUserCall.enqueue(new Callback<Result<AttMsgData>>() {
            @Override
            public void onResponse(Call<Result<AttMsgData>> call, Response<Result<AttMsgData>> response) {
                if (response.isSuccessful()) {
                    Result<AttMsgData> body = response.body();
                    // Both checks must pass: the HTTP response succeeded and the body's own
                    // success flag is set.
                    if (body.isSuccess()) {
                        msgData = body.getData();
                        // A non-empty list means this response answers a load-more, so that
                        // indicator is ended.
                        if (records != null && records.size() > 0) {
                            refreshLayout.finishLoadMore();
                        }

                        // A null data object or a total of zero goes to the empty-list branch.
                        if (msgData != null && msgData.getTotal() > 0) {
                            List<AttMsgData.RecordsBean> pageRecords = msgData.getRecords();
                            if (records == null) {
                                records = pageRecords;
                                // Spacing of 10 dp converted to pixels, with the current item
                                // count.
                                spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(10), records.size());
                                rcvIntrUserList.addItemDecoration(spacesItemDecoration);
                                rcvIntrUserList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                attRecomListAdapter = new AttRecomListAdapter(records, appApi);
                                attRecomListAdapter.setAllowClickAvator(false);
                                attRecomListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View itemView) {
                                        Intent intent = new Intent(getActivity(), AttMsgActivity.class);
                                        // The detail screen receives the record's id and its list
                                        // position.
                                        intent.putExtra("id", records.get(position).getId());
                                        intent.putExtra("position", position);
                                        startActivity(intent);
                                    }
                                });
                                attRecomListAdapter.setOnItemAttClickListener(new OnItemAttClickListener() {
                                    @Override
                                    public void onItemAttClick(int position, View clickView) {
                                        Map<String, Object> params = new HashMap<>();
                                        AttMsgData.RecordsBean recordsBean = records.get(position);
                                        params.put("userId", recordsBean.getLogin());
                                        // 1 minus the current status turns 0 into 1 and 1 into 0,
                                        // the follow state to request.
                                        params.put("status", 1 - recordsBean.getStatus());
                                        attendCall = appApi.attend(UserInfoConstants.getUser().getToken(), params);
                                        attendCall.enqueue(new Callback<Result<String>>() {
                                            @Override
                                            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                                if (response.isSuccessful()) {
                                                    Result<String> body = response.body();
                                                    if (body.isSuccess()) {
                                                        // The adapter must pass the CheckBox itself as the
                                                        // clicked view for this cast to hold.
                                                        CheckBox cb = (CheckBox) clickView;
                                                        // The box is flipped only after the server confirms,
                                                        // so a failed request leaves it unchanged.
                                                        cb.setChecked(!cb.isChecked());
                                                        ToastUtil.showSafeToast(cb.isChecked() ? "关注成功" : "取消关注成功");
                                                        // The stored status is read back from the params
                                                        // map, so it matches exactly what was sent.
                                                        recordsBean.setStatus(Integer.parseInt(params.get("status").toString()));
                                                        cb.setText(cb.isChecked() ? "已关注" : "+ 关注");
                                                        // Three events are posted so other listeners can
                                                        // update their own follow data.
                                                        EventBus.getDefault().post(new RecommendEvent(recordsBean.getLogin(), recordsBean.getStatus()));
                                                        EventBus.getDefault().post(new AttentionEvent());
                                                        EventBus.getDefault().post(new MyUserEvent());
                                                        // Every loaded record is given the new status and
                                                        // the whole list is redrawn.
                                                        for (AttMsgData.RecordsBean record : records) {
                                                            record.setStatus(recordsBean.getStatus());
                                                        }
                                                        attRecomListAdapter.notifyDataSetChanged();
                                                    } else {
                                                        ToastUtil.showSafeToast(body.getMessage());
                                                    }
                                                } else {
                                                    ToastUtil.showSafeToast("关注失败");
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<Result<String>> call, Throwable t) {
                                                ToastUtil.showSafeToast("关注失败");
                                            }
                                        });
                                    }
                                });
                                attRecomListAdapter.setOnItemDeleteListener(new AttRecomListAdapter.OnItemDeleteListener() {
                                    @Override
                                    public void onItemDelete(final int position, View clickView) {
                                        SureDialogWidget sureDialogWidget = new SureDialogWidget();
                                        sureDialogWidget.showLogin(getActivity(), "删除提示", "是否确认删除该动态？", new OnDialogListener() {
                                            @Override
                                            public void onSure() {
                                                // The id is read when the user confirms, using the
                                                // position captured at click time.
                                                String id = records.get(position).getId();
                                                // Uses the user fetched when this page request was
                                                // made.
                                                deleteBbsByIdCall = appApi.deleteBbsById(user.getToken(), id);
                                                deleteBbsByIdCall.enqueue(new Callback<Result<Object>>() {
                                                    @Override
                                                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                                        if (response.isSuccessful()) {
                                                            Result<Object> body = response.body();
                                                            if (body.isSuccess()) {
                                                                // Removing from the shared list and notifying the
                                                                // removal keeps the adapter's positions in step with
                                                                // records.
                                                                records.remove(position);
                                                                attRecomListAdapter.notifyItemRemoved(position);
                                                                ToastUtil.showSafeToast("删除成功");
                                                            } else {
                                                                ToastUtil.showSafeToast(body.getMessage());
                                                            }
                                                        } else {
                                                            ToastUtil.showSafeToast("删除动态失败");
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                                                        ToastUtil.showSafeToast("删除动态失败");
                                                    }
                                                });
                                                // The dialog closes as soon as the request is
                                                // enqueued, before any response.
                                                sureDialogWidget.dismiss();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                    }
                                });
                                attRecomListAdapter.setOnItemImgPreviewListener(new AttRecomListAdapter.OnItemImgPreviewListener() {
                                    @Override
                                    public void onItemPreview(List<UserViewInfo> datas, int currentIndex, View currentItemView) {
                                        // Opens a full-screen preview of the item's images at the
                                        // tapped index, with a numeric indicator.
                                        GPreviewBuilder.from(IntroUserActionsActivity.this)
                                                .setData(datas)
                                                .setCurrentIndex(currentIndex)
                                                .setSingleFling(true)
                                                .setType(GPreviewBuilder.IndicatorType.Number) //指示器类型
                                                .start();//启动
                                    }
                                });
                                rcvIntrUserList.setAdapter(attRecomListAdapter);
                                dbw.setLoadingDataVisiable(false);
                            } else {
                                records.addAll(pageRecords);
                                // The decoration is told the new total count after the append.
                                spacesItemDecoration.setCount(records.size());
                                attRecomListAdapter.notifyDataSetChanged();
                                dbw.setLoadingDataVisiable(false);
                            }
                            // For example, a total of 12 with 12 records loaded disables
                            // load-more; it stays off until the next refresh.
                            if (records.size() >= msgData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            dbw.setLoadingDataVisiable(false);
                            dbw.setEmptyListVisiable(true);
                        }
                    } else {
                        // A response whose success flag is not set shows the failure view, as an
                        // HTTP error does.
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                    }
                } else {
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }

            @Override
            public void onFailure(Call<Result<AttMsgData>> call, Throwable t) {
                // When rows are already shown, a failed load-more keeps them, ends the indicator
                // as failed and undoes the page increment: an index moved from 2 to 3 goes back to
                // 2, so the next load-more asks for page 3 again.
                if (records != null && records.size() > 0) {
                    refreshLayout.finishLoadMore(false);
                    pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                    return;
                }
                // With nothing loaded yet, the failure view replaces the loading view.
                dbw.setLoadingDataVisiable(false);
                dbw.setRequestFailVisiable(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // isExecuted() is true once a call has been enqueued, so only requests that were started
        // are cancelled.
        if (bbsPageListByUserCall != null && bbsPageListByUserCall.isExecuted()) {
            bbsPageListByUserCall.cancel();
            bbsPageListByUserCall = null;
        }
        // The adapter's own like request is cancelled as well.
        if (attRecomListAdapter != null && attRecomListAdapter.getLikeBbsCall() != null && attRecomListAdapter.getLikeBbsCall().isExecuted()) {
            attRecomListAdapter.getLikeBbsCall().cancel();
        }
        if (attendCall != null && attendCall.isExecuted()) {
            attendCall.cancel();
            attendCall = null;
        }
        if (deleteBbsByIdCall != null && deleteBbsByIdCall.isExecuted()) {
            deleteBbsByIdCall.cancel();
            deleteBbsByIdCall = null;
        }
        super.onDestroy();
    }
}
