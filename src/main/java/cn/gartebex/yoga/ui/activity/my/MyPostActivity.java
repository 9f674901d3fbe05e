/*
 * Shows the signed-in user's posts in a paged list with pull-to-refresh and load-more, and lets
 * each entry be opened, deleted, or have its author followed or unfollowed. initData wires the
 * publish button and the refresh/load-more listener, then fires the first request. requestAttMsg
 * is the one loader: on its first page with records it builds the layout manager, the adapter and
 * all item listeners, and later pages are appended to the same list. The page index in pageParams,
 * the last response in msgData and the list attRecords are shared by the loader, the refresh
 * handler and the load-more check. Each network call is kept in a field so onDestroy can cancel
 * it.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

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
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.ui.activity.Publish2Activity;
import cn.gartebex.yoga.ui.activity.find.DynamicDetailActivity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.dialog.SureDialogWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPostActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv_att_list)
    RecyclerView rcvAttList;
    @BindView(R.id.ll_publish)
    LinearLayout llPublish;
    /*网络请求*/
    private Call<Result<AttMsgData>> postMsgListCall;
    /**
     * Page index shared by requestAttMsg (which advances it), onRefresh (which resets it to 0) and
     * the list-load onFailure (which steps it back).
     */
    private PageParams pageParams;
    private Call<Result<String>> attendCall;
    private Call<Result<Object>> deleteBbsByIdCall;
    /*数据*/
    private AttMsgData msgData;
    /**
     * Becomes the record list of the first page with records; later pages are appended to it with
     * addAll, and deletions remove from it by position.
     */
    private List<AttMsgData.RecordsBean> attRecords;
    private AttRecomListAdapter attRecomListAdapter;

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_post;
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
        llPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Publish2Activity.class);
                // Publish2Activity is started for a result; onActivityResult refreshes the list
                // when it returns with result code 101.
                startActivityForResult(intent, 101);
            }
        });
        /*我的帖子*/
        pageParams = new PageParams(0);
        requestAttMsg();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more only ends when nothing is held yet, and ends for good when the held
                // records exceed the server total. Otherwise the next page is fetched.
                if (attRecords == null || msgData == null) {
                    refreshLayout.finishLoadMore();
                } else if (attRecords.size() > msgData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                } else {
                    requestAttMsg();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more may have been switched off by the no-more-data branch or by the
                // held-count check after a response, so a refresh turns it back on.
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);
                msgData = null;
                // attRecords is kept after clearing, not set to null, so the next response takes
                // the addAll branch and reuses the existing adapter and listeners.
                if (attRecords != null) {
                    attRecords.clear();
                    attRecomListAdapter.notifyDataSetChanged();
                }
                // Set to 0 because requestAttMsg adds one before sending, so the refresh asks for
                // page 1.
                pageParams.setPageIndex(0);
                requestAttMsg();
            }
        });
    }

    private void requestAttMsg() {
        // The index advances before the call and steps back if the call fails on the network. For
        // example, 0 becomes 1 on first load and 1 becomes 2 on the next load-more.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        LoginData user = UserInfoConstants.getUser();
        // With no stored user the request is still sent, with a null token.
        String token = user == null ? null : user.getToken();
        // Kept in a field so onDestroy can cancel it; each new request overwrites it, so only the
        // latest list call is cancelled there.
        postMsgListCall = appApi.getPostMsgList(token, pageParams);
        postMsgListCall.enqueue(new Callback<Result<AttMsgData>>() {
            @Override
            public void onResponse(Call<Result<AttMsgData>> call, Response<Result<AttMsgData>> response) {
                // Both are finished whichever gesture started the request, because this one
                // callback serves refresh and load-more alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.isSuccessful()) {
                    Result<AttMsgData> result = response.body();
                    // A body reporting failure leaves the list and page index untouched and shows
                    // no message.
                    if (result.isSuccess()) {
                        msgData = result.getData();
                        // A null payload or a total of 0 adds nothing; after a refresh the list
                        // then stays empty.
                        if (msgData != null && msgData.getTotal() > 0) {
                            List<AttMsgData.RecordsBean> records = msgData.getRecords();
                            if (attRecords == null) {
                                attRecords = records;
                                // The decoration is given the record count of this first page
                                // only.
                                rcvAttList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(30), attRecords.size()));
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                rcvAttList.setLayoutManager(layoutManager);
                                attRecomListAdapter = new AttRecomListAdapter(attRecords, appApi);
                                attRecomListAdapter.setAllowClickAvator(false);
                                attRecomListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View clickView) {
                                        /*点击进入动态详情*/
                                        Intent intent = new Intent(MyPostActivity.this, DynamicDetailActivity.class);
                                        // Position is read against attRecords, so it must stay in
                                        // step with the adapter; deletions remove at the same
                                        // index and notify it.
                                        intent.putExtra("id", attRecords.get(position).getId());
                                        startActivity(intent);
                                    }
                                });
                                attRecomListAdapter.setOnItemAttClickListener(new OnItemAttClickListener() {
                                    @Override
                                    public void onItemAttClick(int position, View clickView) {
                                        Map<String, Object> params = new HashMap<>();
                                        AttMsgData.RecordsBean bean = attRecords.get(position);
                                        params.put("userId", bean.getLogin());
                                        // Toggles the held follow status: 1 gives |0| = 0 and 0
                                        // gives |-1| = 1.
                                        params.put("status", Math.abs(bean.getStatus() - 1));
                                        /*关注接口*/
                                        attendCall = appApi.attend(UserInfoConstants.getUser().getToken(), params);
                                        attendCall.enqueue(new Callback<Result<String>>() {
                                            @Override
                                            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                                if (response.isSuccessful()) {
                                                    Result<String> result = response.body();
                                                    if (result.isSuccess()) {
                                                        /*请求成功*/
                                                        CheckBox cb = (CheckBox) clickView;
                                                        // The checkbox flips only after the server confirms,
                                                        // and its new state then picks both the toast and
                                                        // the label.
                                                        cb.setChecked(!cb.isChecked());
                                                        ToastUtil.showSafeToast(cb.isChecked() ? "关注成功" : "取消关注成功");
                                                        cb.setText(cb.isChecked() ? "已关注" : "+ 关注");
                                                    } else {
                                                        /*请求失败*/
                                                        ToastUtil.showSafeToast(result.getMessage());
                                                    }
                                                } else {
                                                    ToastUtil.showSafeToast("关注失败");
                                                }
                                            }

                                            // On network failure the checkbox keeps its old state.
                                            @Override
                                            public void onFailure(Call<Result<String>> call, Throwable t) {
                                                ToastUtil.showSafeToast("关注失败");
                                            }
                                        });
                                    }
                                });
                                attRecomListAdapter.setOnItemDeleteListener(new AttRecomListAdapter.OnItemDeleteListener() {
                                    @Override
                                    public void onItemDelete(int position, View clickView) {
                                        /*点击删除 询问是否确认删除*/
                                        SureDialogWidget sureDialogWidget = new SureDialogWidget();
                                        // The dialog only asks; the delete request is sent from
                                        // onSure.
                                        sureDialogWidget.showLogin(getActivity(), "删除提示", "是否确认删除该动态？", new OnDialogListener() {
                                            @Override
                                            public void onCancel() {
                                            }

                                            @Override
                                            public void onSure() {
                                                // position is the one captured when delete was
                                                // pressed, and the id is read when the user
                                                // confirms.
                                                String id = attRecords.get(position).getId();
                                                /*删除请求*/
                                                deleteBbsByIdCall = appApi.deleteBbsById(user.getToken(), id);
                                                deleteBbsByIdCall.enqueue(new Callback<Result<Object>>() {
                                                    @Override
                                                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                                        if (response.isSuccessful()) {
                                                            Result<Object> result = response.body();
                                                            if (result.isSuccess()) {
                                                                /*成功*/
                                                                attRecords.remove(position);
                                                                attRecomListAdapter.notifyItemRemoved(position);
                                                                ToastUtil.showSafeToast("删除成功");
                                                            } else {
                                                                /*失败*/
                                                                ToastUtil.showSafeToast(result.getMessage());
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
                                                // The dialog closes right after the request is
                                                // queued, before any reply arrives.
                                                sureDialogWidget.dismiss();
                                            }
                                        });
                                    }
                                });
                                rcvAttList.setAdapter(attRecomListAdapter);
                            } else {
                                attRecords.addAll(records);
                                // Setting the same adapter again makes the list rebind so the
                                // appended records are shown.
                                rcvAttList.setAdapter(attRecomListAdapter);
                            }
                            // Once every record is held, load-more is disabled; for example, 25
                            // held with a total of 25 turns it off.
                            if (attRecords.size() == msgData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<AttMsgData>> call, Throwable t) {
                // Calls cancelled in onDestroy land here and return at once, so no views are
                // touched and the page index is not changed.
                if (call.isCanceled()) {
                    return;
                }
                // Stepping back means the next load-more or refresh asks for the same page again.
                pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtil.showSafeToast("加载失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            /*刷新数据*/
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Only calls that were started are cancelled; their callbacks then reach onFailure and
        // return at the isCanceled check.
        if (postMsgListCall != null && postMsgListCall.isExecuted()) {
            postMsgListCall.cancel();
            postMsgListCall = null;
        }
        if (attendCall != null && attendCall.isExecuted()) {
            attendCall.cancel();
            attendCall = null;
        }
        // The like call is created and held by the adapter, so it is fetched from there; the
        // adapter is null if no page with records ever arrived.
        if (attRecomListAdapter != null &&
                attRecomListAdapter.getLikeBbsCall() != null &&
                attRecomListAdapter.getLikeBbsCall().isExecuted()) {
            attRecomListAdapter.getLikeBbsCall().cancel();
        }
        if (deleteBbsByIdCall != null && deleteBbsByIdCall.isExecuted()) {
            deleteBbsByIdCall.cancel();
            deleteBbsByIdCall = null;
        }
        super.onDestroy();
    }
}
