/*
 * Shows a paged list of posts for one board, chosen by the "plate" intent extra, under a header
 * image and title, with pull-to-refresh, load-more and a button that opens the publish screen.
 * requestData advances the page index in pageParams, then fetches that page. The first non-empty
 * page builds the adapter and its click listeners, and later pages are appended to attRecords, the
 * list the adapter was built with. Refresh and refreshData set the index back to 0 before calling
 * requestData, so the next request asks for page 1. Two EventBus subscriptions update like and
 * comment counts in the held records when such events are posted.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.AttRecomListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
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
import cn.gartebex.yoga.event.CommentNumChangeEvent;
import cn.gartebex.yoga.event.FansCountEvent;
import cn.gartebex.yoga.event.IntroCityEvent;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.event.RecommendEvent;
import cn.gartebex.yoga.event.RecommendLikeEvent;
import cn.gartebex.yoga.ui.activity.Publish2Activity;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.ThreadManager;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssociationsActivity extends BaseActivity {
    @BindView(R.id.rcv_associations_list)
    RecyclerView rcvAssociationsList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.db_loading)
    DataBuildWidget dbw;
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.iv_ass_pics)
    ImageView ivAssPics;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_send_post)
    LinearLayout llSendPost;
    /**
     * Records shown by the list. It stays null until the first non-empty page arrives, then
     * becomes the list object from that response, which is also handed to the adapter. Later pages
     * are added to it in place.
     */
    private List<AttMsgData.RecordsBean> attRecords;
    private AttRecomListAdapter attRecomListAdapter;
    /**
     * Last page response. Its total decides whether load-more stays allowed, and a refresh nulls
     * it so load-more is refused until a new page arrives.
     */
    private AttMsgData msgData;
    /**
     * Holds the page index. requestData adds one before each request, so setting it to 0 makes the
     * next request fetch page 1.
     */
    private PageParams pageParams;
    private String name;
    private String logo;
    /**
     * Board id from the "plate" extra, or 0 if the extra is absent. It is sent with every page
     * request and passed on to the publish screen.
     */
    private int plate;

    @Override
    protected int getContentView() {
        return R.layout.activity_association;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View v) {
                finish();
            }
        });
        // Registration is what lets the two @Subscribe handlers below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        name = getIntent().getStringExtra("name");
        logo = getIntent().getStringExtra("logo");
        plate = getIntent().getIntExtra("plate",0);
        // The logo URL is loaded with Glide, and a placeholder image is shown while it loads.
        Glide.with(UIUtils.getContext()).load(logo).placeholder(R.mipmap.event_no_pic).into(ivAssPics);
        tvTitle.setText(name);
        // Focusing the scroll view and scrolling to 0,0 keeps the header at the top when the
        // screen opens.
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);
        // Starts at 0, and the requestData call just below raises it to 1 for the first request.
        pageParams = new PageParams(0);
        dbw.setLoadingDataVisiable(true);
        requestData();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more is refused before any page is held, or once the held records exceed
                // the server total. The equal case is handled in requestData by disabling load-more.
                if (attRecords == null || msgData == null || attRecords.size() > msgData.getTotal()) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.resetNoMoreData();
                refreshLayout.setEnableLoadMore(true);
                // msgData is nulled and the records are emptied in place rather than replaced,
                // because the adapter was built with this list. With the index back at 0,
                // requestData fetches page 1 again.
                msgData = null;
                if (attRecords != null) {
                    attRecords.clear();
                }
                pageParams.setPageIndex(0);
                if (attRecomListAdapter != null) {
                    attRecomListAdapter.notifyDataSetChanged();
                }
                dbw.setLoadingDataVisiable(true);
                requestData();
            }
        });

        llSendPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Publish2Activity.class);
                intent.putExtra("plate",plate);
                // Request code 101. onActivityResult reloads the list when the result code is 101
                // and does not look at the request code.
                startActivityForResult(intent,101);
            }
        });

    }


    /**
     * Fetches the next page. The index is raised first, so pageParams already holds the page being
     * requested: 0 becomes 1 on first load, and 1 becomes 2 on the next load-more. When no user is
     * logged in, the request goes out with a null token.
     */
    private void requestData() {
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        LoginData loginData = UserInfoConstants.getUser();
        String token = null;
        if (loginData != null) {
            token = loginData.getToken();
        }
        appApi.getCityPageList(token, plate, pageParams).enqueue(new Callback<Result<AttMsgData>>() {
            @Override
            public void onResponse(Call<Result<AttMsgData>> call, Response<Result<AttMsgData>> response) {
                // This runs for every response, whatever its outcome, so the load-more footer
                // and the refresh header always stop.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (response.isSuccessful()) {
                    Result<AttMsgData> result = response.body();
                    if (result.isSuccess()) {
                        msgData = result.getData();
                        // The full-screen state view is hidden only when no rows are held yet,
                        // that is, before the first page or right after a refresh emptied the
                        // list.
                        if (attRecords == null || attRecords.size() == 0) {
                            dbw.setCurrentGone();
                        }
                        // A missing data object or a total of 0 shows the empty-list state. The
                        // refresh header has already been stopped above.
                        if (msgData != null && msgData.getTotal() > 0) {
                            refreshLayout.finishRefresh();
                            List<AttMsgData.RecordsBean> records = msgData.getRecords();

                            // attRecords is null only before the first non-empty page, so the
                            // decoration, layout manager, adapter and listeners are set up once.
                            // After a refresh the list is emptied but kept, so its pages take the
                            // else branch.
                            if (attRecords == null) {
                                dbw.setLoadingDataVisiable(false);
                                attRecords = records;
                                // The decoration receives the record count of this first page, as
                                // it stands at setup time.
                                rcvAssociationsList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), attRecords.size()));
                                rcvAssociationsList.setLayoutManager(new LinearLayoutManager(getActivity()));
                                attRecomListAdapter = new AttRecomListAdapter(attRecords, appApi);
                                attRecomListAdapter.setOnItemAttClickListener(new OnItemAttClickListener() {
                                    @Override
                                    public void onItemAttClick(final int position, final View clickView) {
                                        // The request asks for the opposite follow status: 1 -
                                        // status turns 0 into 1 and 1 into 0. The map is built
                                        // before the login check, so it is simply dropped when no
                                        // user is logged in.
                                        Map<String, Object> params = new HashMap<>();
                                        final AttMsgData.RecordsBean recordsBean = attRecords.get(position);
                                        params.put("userId", recordsBean.getLogin());
                                        params.put("status", 1 - recordsBean.getStatus());
                                        LoginData loginData = UserInfoConstants.getUser();
                                        if (loginData == null) {
                                            ToastUtil.showSafeToast("请先登录");
                                            return;
                                        }
                                        appApi.attend(loginData.getToken(), params).enqueue(new Callback<Result<String>>() {
                                            @Override
                                            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                                if (response.isSuccessful()) {
                                                    Result<String> result = response.body();
                                                    if (result.isSuccess()) {
                                                        // The clicked view is cast to a CheckBox, and its
                                                        // checked state flips only after the server accepts.
                                                        // The record's new status is read back from the
                                                        // params map, so a record sent as 1 ends with status
                                                        // 1.
                                                        CheckBox cbAtt = (CheckBox) clickView;
                                                        cbAtt.setChecked(!cbAtt.isChecked());

                                                        ToastUtil.showSafeToast(cbAtt.isChecked() ? "关注成功" : "取消关注成功");
                                                        recordsBean.setStatus(Integer.parseInt(params.get("status").toString()));
                                                        cbAtt.setText(cbAtt.isChecked() ? "已关注" : "+ 关注");

                                                        // The change is broadcast to other screens. The
                                                        // fans-count event carries -1 when the new status is
                                                        // 0 and +1 otherwise.
                                                        EventBus.getDefault().post(new RecommendEvent(recordsBean.getLogin(), recordsBean.getStatus()));
                                                        EventBus.getDefault().post(new AttentionEvent());
                                                        EventBus.getDefault().post(new MyUserEvent());
                                                        EventBus.getDefault().post(new FansCountEvent(recordsBean.getLogin(), recordsBean.getStatus() == 0 ? -1 : 1));
                                                        EventBus.getDefault().post(new IntroCityEvent(recordsBean.getLogin(),recordsBean.getStatus()));
                                                    } else {
                                                        ToastUtil.showSafeToast(result.getMessage());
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
                                attRecomListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View clickView) {
                                        // Item clicks and reply clicks both open the same detail
                                        // screen with the record id and list position.
                                        // getCommentNumChangeEvent matches an event against this
                                        // same position and id pair.
                                        Intent intent = new Intent(getActivity(), AttMsgActivity.class);
                                        intent.putExtra("id", attRecords.get(position).getId());
                                        intent.putExtra("position", position);
                                        startActivity(intent);
                                    }
                                });
                                attRecomListAdapter.setOnItemReplyClickListener(new AttRecomListAdapter.OnItemReplyClickListener() {
                                    @Override
                                    public void onItemReplyClick(int position, View clickView) {
                                        Intent intent = new Intent(getActivity(), AttMsgActivity.class);
                                        intent.putExtra("id", attRecords.get(position).getId());
                                        intent.putExtra("position", position);
                                        startActivity(intent);
                                    }
                                });
                                attRecomListAdapter.setOnItemImgPreviewListener(new AttRecomListAdapter.OnItemImgPreviewListener() {
                                    @Override
                                    public void onItemPreview(List<UserViewInfo> userViewInfos, int position, View clickView) {
                                        // Opens the image previewer at the tapped image, with a
                                        // numeric page indicator.
                                        GPreviewBuilder.from(getActivity())
                                                .setData(userViewInfos)
                                                .setCurrentIndex(position)
                                                .setSingleFling(true)
                                                .setType(GPreviewBuilder.IndicatorType.Number)
                                                .start();//启动
                                    }
                                });
                                rcvAssociationsList.setAdapter(attRecomListAdapter);
                            } else {
                                dbw.setLoadingDataVisiable(false);
                                // Later pages, including the first one after a refresh, are
                                // appended here. The adapter is set again so the list redraws with
                                // the larger data.
                                attRecords.addAll(records);
                                rcvAssociationsList.setAdapter(attRecomListAdapter);
                            }
                            // Load-more is switched off once the held count equals the server
                            // total. For example, with a total of 25, it stops when the pages
                            // loaded so far hold 25 records.
                            if (attRecords.size() == msgData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }

                        } else {
                            dbw.setLoadingDataVisiable(false);
                            dbw.setEmptyListVisiable(true);
                        }
                    } else {
                        // A result that reports no success shows the request-failed state. A
                        // non-2xx HTTP response only stops the refresh indicators and changes no
                        // other state.
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<AttMsgData>> call, Throwable t) {
                // Network or conversion failure: both indicators stop and the failed state
                // replaces the loading state.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dbw.setLoadingDataVisiable(false);
                dbw.setRequestFailVisiable(true);
            }
        });
    }

    /**
     * The list is scanned on the UI thread for the first record with the event's id. A like status
     * of 1 adds one like, and any other value removes one. The list is redrawn on the UI thread
     * only when a match was found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRecommendLikeEvent(final RecommendLikeEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (attRecords != null) {
                    boolean contains = false;
                    for (AttMsgData.RecordsBean recordsBean : attRecords) {
                        if (recordsBean.getId().equals(event.getId())) {
                            recordsBean.setLikeStatus(event.getLikeStatus());
                            // For example, likeNum 4 becomes 5 when the status is 1, and 3 for any
                            // other status.
                            recordsBean.setLikeNum(event.getLikeStatus() == 1 ? recordsBean.getLikeNum() + 1 : recordsBean.getLikeNum() - 1);
                            contains = true;
                            break;
                        }
                    }
                    if (contains && attRecomListAdapter != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                attRecomListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Adds one comment to the row at the event's position, but only if that position is in range
     * and the record there has the event's id. A position that no longer points to the same record
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCommentNumChangeEvent(CommentNumChangeEvent event) {
        int position = event.getPosition();
        if (attRecords != null && position > -1 && position < attRecords.size()) {
            AttMsgData.RecordsBean recordsBean = attRecords.get(position);
            if (recordsBean.getId().equals(event.getId())) {
                recordsBean.setCommentNum(recordsBean.getCommentNum() + 1);
                attRecomListAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    /**
     * Reloads from page 1. If an adapter exists, the records are emptied in place and the adapter
     * set again, so the list shows empty with the loading state while the request runs. Without an
     * adapter, only the load-more, index reset and request steps happen.
     */
    public void refreshData() {
        if (attRecomListAdapter != null) {
            attRecords.clear();
            rcvAssociationsList.setAdapter(attRecomListAdapter);
            attRecomListAdapter.notifyDataSetChanged();
            dbw.setLoadingDataVisiable(true);
        }
        refreshLayout.setEnableLoadMore(true);
        pageParams.setPageIndex(0);
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 triggers a reload, and any other result leaves the list as it is.
        if(resultCode == 101)
            refreshData();
    }
}
