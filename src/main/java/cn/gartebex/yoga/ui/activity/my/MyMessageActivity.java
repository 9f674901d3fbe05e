/*
 * Shows the signed-in user's messages as a paged list with pull-to-refresh and load-more, and lets
 * each row be deleted. requestData is the single fetch path: it advances pageParams, enqueues
 * getMsgPageList with the user's token, and its callback either builds the list, adapter and
 * decoration on the first non-empty page or appends later pages to the same msgRecords list.
 * messageData, msgRecords and pageParams are shared between the refresh listener and the response
 * callbacks, and the page index is rolled back whenever a fetch fails. A successful delete removes
 * the row locally and posts MyUserEvent, and onDestroy cancels both pending calls.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.MyMessageListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.MessageData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.dbw)
    DataBuildWidget dbw;
    @BindView(R.id.rcv_share_list)
    RecyclerView rcvShareList;
    /**
     * Created once, on the first non-empty page, and reused for every later page and refresh.
     */
    private MyMessageListAdapter messageListAdapter;
    /**
     * Kept so onDestroy can cancel the latest page request.
     */
    private Call<Result<MessageData>> msgPageListCall;
    /**
     * Latest page response; onRefresh sets it to null, which requestData reads as the signal to
     * end the refresh animation.
     */
    private MessageData messageData;
    /**
     * Null until the first non-empty page arrives; from then on the same list object is appended
     * to, cleared and shrunk.
     */
    private List<MessageData.RecordsBean> msgRecords;
    private PageParams pageParams;
    /**
     * Told the current record count each time the list grows.
     */
    private SpacesItemDecoration spacesItemDecoration;
    private Call<Result<String>> deleteUserMsgCall;


    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_message;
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
        dbw.setLoadingDataVisiable(true);
        // Text that dbw shows when the first page reports no messages.
        dbw.setEmptyListTip("\u6682\u65f6\u6ca1\u6709\u5416\uFF01\r\n\u505A\u70B9\u4EC0\u4E48\u5427~~~");
        refreshLayout.setEnableRefresh(true);
        // Starts at 0 because requestData increments before sending, so the first request asks for
        // page 1.
        pageParams = new PageParams(0);
        requestData();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Nothing has loaded yet, so there is no total to compare against.
                if (msgRecords == null || messageData == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // This stops only when the list holds more rows than the reported total; a page
                // that reaches the total already disables load-more in the response handler.
                if (msgRecords.size() > messageData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-arms load-more, which the response handler turns off once every record is
                // loaded.
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);
                // Clearing messageData makes requestData finish the refresh animation when a list
                // already exists.
                messageData = null;
                // The list is cleared in place rather than dropped, so the adapter keeps the same
                // list and the next page takes the append branch.
                if (msgRecords != null) {
                    msgRecords.clear();
                    messageListAdapter.notifyDataSetChanged();
                } else {
                    // With no list yet, requestData will not end the refresh itself, so it is
                    // ended here.
                    refreshLayout.finishRefresh();
                }
                // Reset to 0 so requestData bumps it to 1. Example: after pages 1 to 3 were
                // loaded, a refresh requests page 1 again.
                pageParams.setPageIndex(0);
                requestData();
            }
        });

    }

    private void requestData() {
        // Holds right after onRefresh with an existing list, so the spinner stops before the new
        // first page arrives.
        if (messageData == null && msgRecords != null) {
            refreshLayout.finishRefresh();
        }
        LoginData user = UserInfoConstants.getUser();
        // Incremented before the call, and each failure path decrements it again so a retry asks
        // for the same page. Example: index 2 becomes 3 for the request, and a failed response
        // sets it back to 2.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        // A missing user sends a null token rather than skipping the request.
        msgPageListCall = appApi.getMsgPageList(user == null ? null : user.getToken(), pageParams);
        msgPageListCall.enqueue(new Callback<Result<MessageData>>() {
            @Override
            public void onResponse(Call<Result<MessageData>> call, Response<Result<MessageData>> response) {
                if (response.isSuccessful()) {
                    Result<MessageData> result = response.body();
                    if (result.isSuccess()) {
                        messageData = result.getData();
                        // Ends the load-more animation only when rows were already shown, that is
                        // for a page after the first.
                        if (msgRecords!=null && msgRecords.size()>0){
                            refreshLayout.finishLoadMore();
                        }
                        // A total of 0 or missing data shows the empty view and leaves the list
                        // untouched.
                        if (messageData != null && messageData.getTotal() > 0) {
                            List<MessageData.RecordsBean> records = messageData.getRecords();
                            if (msgRecords == null) {
                                // The response's own record list becomes msgRecords and is handed
                                // to the adapter, so later appends and removals act on that list.
                                msgRecords = records;
                                // The spacing in pixels comes from 12dp, and the count is kept in
                                // step in the append branch.
                                spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(12), msgRecords.size());
                                rcvShareList.addItemDecoration(spacesItemDecoration);
                                rcvShareList.setLayoutManager(new LinearLayoutManager(MyMessageActivity.this));
                                messageListAdapter = new MyMessageListAdapter(msgRecords);
                                // Item clicks are received but do nothing.
                                messageListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {

                                    }
                                });
                                messageListAdapter.setOnMsgItemDeleteListener(new MyMessageListAdapter.OnMsgItemDeleteListener() {
                                    @Override
                                    public void onItemDelete(final int position, View view) {
                                        deleteUserMsgCall = appApi.deleteUserMsg(UserInfoConstants.getUser()
                                                .getToken(), msgRecords.get(position).getId());
                                        deleteUserMsgCall.enqueue(new Callback<Result<String>>() {
                                            @Override
                                            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                                if (response.isSuccessful()) {
                                                    Result<String> result = response.body();
                                                    if (result.isSuccess()) {
                                                        // The row is removed only after the server reports
                                                        // success. A failed result shows the server's
                                                        // message and keeps the row.
                                                        ToastUtil.showSafeToast("删除成功");
                                                        msgRecords.remove(position);
                                                        messageListAdapter.notifyItemRemoved(position);
                                                        // Announces each successful deletion to MyUserEvent
                                                        // subscribers on the default bus.
                                                        EventBus.getDefault().post(new MyUserEvent());
                                                    } else {
                                                        ToastUtil.showSafeToast(result.getMessage());
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<Result<String>> call, Throwable t) {
                                                ToastUtil.showSafeToast("删除失败");
                                            }
                                        });
                                    }
                                });
                                rcvShareList.setAdapter(messageListAdapter);
                                dbw.setLoadingDataVisiable(false);
                            } else {
                                // Later pages are appended to the existing list, and then the
                                // whole adapter is redrawn.
                                msgRecords.addAll(records);
                                spacesItemDecoration.setCount(msgRecords.size());
                                messageListAdapter.notifyDataSetChanged();
                                dbw.setLoadingDataVisiable(false);
                            }
                            // Once every reported record is held, load-more stays off until
                            // onRefresh re-enables it. Example: with a total of 25, load-more is
                            // disabled as soon as appends bring the list to 25 rows.
                            if (msgRecords.size() >= messageData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            dbw.setLoadingDataVisiable(false);
                            dbw.setEmptyListVisiable(true);
                        }
                    } else {
                        // A response that the server marks as unsuccessful rolls back the page
                        // index and shows the failure view, the same as an HTTP error below.
                        pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                        refreshLayout.finishLoadMore();
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                    }
                } else {
                    pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                    refreshLayout.finishLoadMore();
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }

            @Override
            public void onFailure(Call<Result<MessageData>> call, Throwable t) {
                // The page index is rolled back even when dbw is null; only the UI updates are
                // skipped.
                pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                if (dbw != null) {
                    refreshLayout.finishLoadMore();
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A call is cancelled only if it was already enqueued, and its field is then cleared
        // before the base class runs its own onDestroy.
        if (msgPageListCall != null && msgPageListCall.isExecuted()) {
            msgPageListCall.cancel();
            msgPageListCall = null;
        }
        if (deleteUserMsgCall != null && deleteUserMsgCall.isExecuted()) {
            deleteUserMsgCall.cancel();
            deleteUserMsgCall = null;
        }
        super.onDestroy();
    }
}
