/*
 * Shows a paged list of user records fetched with getFans, with pull-to-refresh, load-more, a tap
 * that opens PersonalActivity for a row, and a checkbox per row that toggles following that user.
 * initData loads the first page and wires the refresh layout, and each later fetch goes through
 * requestData. The refresh listener and the response callbacks share pageParams, attUserData and
 * attRecords, and the adapter holds the same list that later pages are appended to. A successful
 * follow toggle flips the row's checkbox and posts several EventBus events for other screens.
 * onDestroy cancels whichever list and follow calls are still held.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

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

import kotlin.collections.ArrayDeque;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFansActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rcv_att_info_list)
    RecyclerView rcvAttInfoList;

    /**
     * Holds only the latest list request so onDestroy can cancel it.
     */
    private Call<Result<AttUserData>> fansCall;
    /**
     * Holds only the latest follow request; each toggle overwrites it.
     */
    private Call<Result<String>> attendCall;
    /**
     * Page index is raised before each request, so after a reset to 0 the first request asks for
     * page 1.
     */
    private PageParams pageParams;
    /**
     * Last page response; null before the first success and after a refresh, which makes load-more
     * stop at once.
     */
    private AttUserData attUserData;

    /**
     * Starts empty, is replaced by the first page's own record list, and later pages are appended
     * to that list.
     */
    private List<AttUserData.RecordsBean> attRecords = new ArrayDeque<AttUserData.RecordsBean>();

    /**
     * Created once, on the first page with a total above zero; its presence tells later responses
     * to append.
     */
    private FansListAdapter attInfoListAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_fans;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);

        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View backView) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        pageParams = new PageParams(0);

        // Loads page 1 before the listener exists; the response finishes the refresh and load-more
        // states itself.
        requestData();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A load-more before any page has arrived just ends the spinner.
                if (attUserData == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Fetches the next page unless the loaded count is already past the reported
                // total.
                if (attRecords.size() > attUserData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                } else {
                    requestData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears the no-more-data flag and turns load-more back on, in case the
                // last page switched it off.
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);
                attUserData = null;
                attRecords.clear();
                if (attInfoListAdapter != null)
                    attInfoListAdapter.notifyDataSetChanged();
                // Set to 0 so the increment in requestData asks for page 1 again.
                pageParams.setPageIndex(0);
                requestData();
            }
        });
    }

    private void requestData() {
        // Increment happens before the request; onFailure undoes it so a retry asks for the same
        // page.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        fansCall = appApi.getFans(UserInfoConstants.getUser().getToken(), pageParams);
        fansCall.enqueue(new Callback<Result<AttUserData>>() {
            @Override
            public void onResponse(Call<Result<AttUserData>> call, Response<Result<AttUserData>> response) {
                // Both spinners are stopped on every response, whatever its result.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.isSuccessful()) {
                    Result<AttUserData> result = response.body();
                    if (result.isSuccess()) {
                        attUserData = result.getData();

                        List<AttUserData.RecordsBean> recordsBeanList = attUserData == null ? null : attUserData.getRecords();

                        // A total of 0 or missing data leaves the list and adapter untouched.
                        if (attUserData != null && attUserData.getTotal() > 0) {
                            // first page: set up the list and its adapter
                            if (attInfoListAdapter == null) {
                                // Takes the response's list itself, so the adapter built below and
                                // later addAll calls share one list.
                                attRecords = recordsBeanList;

                                // The decoration gets the first page's size, counted when the
                                // adapter is first built.
                                rcvAttInfoList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), attRecords.size()));

                                rcvAttInfoList.setLayoutManager(new LinearLayoutManager(MyFansActivity.this));
                                attInfoListAdapter = new FansListAdapter(attRecords);
                                attInfoListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        // The listener reads attRecords at click time, so it sees
                                        // rows appended by later pages.
                                        String login = attRecords.get(position).getLogin();
                                        Intent intent = new Intent(MyFansActivity.this, PersonalActivity.class);
                                        intent.putExtra("login",login);
                                        startActivity(intent);
                                    }
                                });
                                attInfoListAdapter.setOnItemAttClickListener(new OnItemAttClickListener() {
                                    @Override
                                    public void onItemAttClick(int position, View attView) {
                                        Map<String, Object> attendParams = new HashMap<>();
                                        final AttUserData.RecordsBean recordsBean = attRecords.get(position);
                                        attendParams.put("userId", recordsBean.getLogin());
                                        // Sends the opposite of the current status: 1 gives 0 and
                                        // 0 gives 1.
                                        attendParams.put("status", Math.abs(recordsBean.getStatus() - 1));
                                        attendCall = appApi.attend(UserInfoConstants.getUser().getToken(), attendParams);
                                        attendCall.enqueue(new Callback<Result<String>>() {
                                            @Override
                                            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                                if (response.isSuccessful()) {
                                                    Result<String> result = response.body();
                                                    if (result.isSuccess()) {
                                                        // The clicked view must be a CheckBox; it is flipped
                                                        // only after the server reports success, and its
                                                        // text follows the new state.
                                                        CheckBox checkBox = (CheckBox) attView;
                                                        checkBox.setChecked(!checkBox.isChecked());
                                                        ToastUtil.showSafeToast(checkBox.isChecked() ? "关注成功" : "取消关注成功");
                                                        checkBox.setText(checkBox.isChecked() ? "已关注" : "+ 关注");

                                                        // The status sent is read back from the map;
                                                        // Math.abs gave an int, boxed on put, so the cast is
                                                        // to Integer.
                                                        EventBus.getDefault().post(new RecommendEvent(recordsBean.getLogin(), (Integer) attendParams.get("status")));
                                                        EventBus.getDefault().post(new AttentionEvent());
                                                        EventBus.getDefault().post(new MyUserEvent());
                                                        // The record takes the sent status, so the count
                                                        // change follows the new state: 0 gives -1, anything
                                                        // else gives +1.
                                                        recordsBean.setStatus((Integer) attendParams.get("status"));
                                                        EventBus.getDefault().post(new FansCountEvent(recordsBean.getLogin(), recordsBean.getStatus() == 0 ? -1 : 1));
                                                        EventBus.getDefault().post(new IntroCityEvent(recordsBean.getLogin(),recordsBean.getStatus()));
                                                    } else
                                                        ToastUtil.showSafeToast(result.getMessage());
                                                } else
                                                    ToastUtil.showSafeToast("关注失败");
                                            }

                                            @Override
                                            public void onFailure(Call<Result<String>> call, Throwable t) {

                                            }
                                        });
                                    }
                                });
                                rcvAttInfoList.setAdapter(attInfoListAdapter);
                            } else {
                                // Later pages append to the list the adapter already holds;
                                // setting the adapter again rebinds all rows.
                                attRecords.addAll(recordsBeanList);
                                rcvAttInfoList.setAdapter(attInfoListAdapter);
                            }

                            // Once the loaded count equals the total, load-more is switched off
                            // until the next refresh.
                            if (attRecords.size() == attUserData.getTotal())
                                refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<AttUserData>> call, Throwable t) {
                // Calls cancelled in onDestroy end here and must not touch the page index or
                // views.
                if (call.isCanceled())
                    return;
                pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtil.showSafeToast("加载失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // An enqueued call counts as executed, so a pending request is cancelled before the
        // activity is torn down.
        if (null != fansCall) {
            if (fansCall.isExecuted()) {
                fansCall.cancel();
                fansCall = null;
            }
        }
        if (null != attendCall) {
            if (attendCall.isExecuted()) {
                attendCall.cancel();
                attendCall = null;
            }
        }
        super.onDestroy();
    }
}
