/*
 * Shows a two-column staggered feed of posts fetched page by page over OkGo, with pull-to-refresh,
 * load-more, like, delete and profile actions on each card. initView sets the layout and registers
 * for EventBus, and onDestroy unregisters. initData builds the adapter, skeleton and listeners and
 * then asks for page 1. All paging state lives in index (the page last asked for) and total (the
 * server's record count). getPageList fixes the page number for each request, so a reply can tell
 * whether it is still current before it touches the list or rolls index back.
 */
package cn.gartebex.yoga.ui.fragment.find.attention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.BannerBean;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.http.AppUrl;
import cn.gartebex.yoga.myutil.BaseBean;
import cn.gartebex.yoga.myutil.GsonUtil;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.find.DynamicDetailActivity;
import cn.gartebex.yoga.ui.activity.find.PersonalActivity;
import cn.gartebex.yoga.ui.fragment.find.adapter.ImageBannerAdapter;
import cn.gartebex.yoga.ui.fragment.find.adapter.PageListAdapter;
import cn.gartebex.yoga.ui.fragment.find.adapter.TopPeopleAdapter;
import cn.gartebex.yoga.ui.fragment.find.bean.PageListBean;
import cn.gartebex.yoga.ui.fragment.find.bean.Record;
import cn.gartebex.yoga.ui.fragment.find.bean.RecordBean;
import cn.gartebex.yoga.util.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.lemon.myview.IOSDialog;
import com.lemon.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendInfo2Fragment extends BaseFragment {
    private static final String TAG = "RecommendInfo2Fragment";
    ImageBannerAdapter adapter;
    Banner mBanner;
    RecyclerView rv_teacher;
    ArrayList<BannerBean> datas = new ArrayList<>();
    ArrayList<Record> recommends = new ArrayList<>();
    /**
     * Filled from the view by RecommendInfo2Fragment_ViewBinding and set to null again by its
     * unbind.
     */
    @BindView(R.id.rv_att)
    RecyclerView rv_att;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private TopPeopleAdapter mTopPeopleAdapter;
    private PageListAdapter mPageListAdapter;
    /**
     * Sent as pageSize on every request, so each page adds up to 16 cards.
     */
    private final int SIZE = 16;
    /**
     * One-based number of the last page asked for. Load-more raises it, a refresh or the
     * refresh_pagelist event sets it back to 1, and a failed later page lowers it again.
     */
    private int index = 1;
    /**
     * Record count from the last good reply. Load-more compares the shown rows with it, so while
     * it is still 0 a load-more ends at once with no more data.
     */
    private int total = 0;
    private RecyclerViewSkeletonScreen skeletonScreen;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.frag_recommend_info3);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        ArrayList<RecordBean> pageDatas = new ArrayList<>();
        mPageListAdapter = new PageListAdapter(R.layout.item_page_list, pageDatas);
        rv_att.setAdapter(mPageListAdapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);//设置为两列,参数一设置为1时则是一列
        // With gap handling off, the manager does not move cards between columns by itself; the
        // scroll listener below makes it do so.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_att.setLayoutManager(layoutManager);
        rv_att.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The cast holds because the layout manager set just above is a
                // StaggeredGridLayoutManager.
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // recompute the span layout whenever the scroll state changes
                manager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Placeholder rows stay visible until the first page-1 response succeeds or fails.
        skeletonScreen =
                Skeleton.bind(rv_att)
                        .adapter(mPageListAdapter)
                        .load(R.layout.view_skeleton)
                        .show();
        mPageListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A signed-out user is sent to LoginActivity and the tap does nothing else; the
                // item click below does the same.
                if (UserInfoConstants.getUser() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                RecordBean recordBean = pageDatas.get(position);
                switch (view.getId()) {
                    case R.id.iv_dz:
                        // Flips the like state: a likeStatus of 0 sends operateflag 1 (like), and
                        // any other value sends 0 (unlike).
                        if (recordBean.getLikeStatus() == 0) {
                            dz(recordBean, 1);
                        } else {
                            dz(recordBean, 0);
                        }
                        break;
                    case R.id.civ_photo:
                        Intent intent = new Intent(mActivity, PersonalActivity.class);
                        // The profile screen is picked by the card's login value, passed under the
                        // "login" extra.
                        intent.putExtra("login", recordBean.getLogin());
                        startActivity(intent);
                        break;
                    case R.id.iv_del:

                        IOSDialog.getInstance(mActivity).builder()
                                .setTitle("确定要删除吗？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The id and position are read when the user confirms,
                                        // from the item chosen when the dialog was opened.
                                        int current = pageDatas.indexOf(recordBean);
                                        // If a refresh or an earlier delete has taken the card
                                        // away while the dialog was open, indexOf gives -1 and no
                                        // request is sent.
                                        if (current < 0) {
                                            return;
                                        }
                                        del(recordBean.getId(),current);
                                    }
                                }).show();

                        break;
                }
            }
        });
        mPageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (UserInfoConstants.getUser() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(mActivity, DynamicDetailActivity.class);
                intent.putExtra("id", pageDatas.get(position).getId());
                startActivity(intent);
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with total 40 and 32 rows shown, index goes from 2 to 3 and page 3 is
                // asked for. At 48 rows the footer shows no more data instead.
                if (mPageListAdapter.getData().size() < total) {
                    index++;
                    getPageList();
                } else {
                    srl.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index = 1;
                getPageList();

                // Closes the header after 1500 ms whether or not the reply has come. A good reply
                // also closes it.
                srl.finishRefresh(1500);
            }
        });
        getPageList();
    }

    /**
     * The id is added to the delete URL path. On code 200 the row at the given position is removed
     * and a MyUserEvent is posted. A network failure has no handler here, so the list stays
     * unchanged.
     */
    private void del(String id, int position) {
        OkGo.<String>post(AppUrl.delete + id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        BaseBean baseBean = GsonUtil.getBaseBean(response.body(), String.class);
                        if (baseBean.getCode() != 200) {
                            ToastUtils.showShort(baseBean.getMessage());
                            return;
                        }
                        mPageListAdapter.remove(position);
                        EventBus.getDefault().post(new MyUserEvent());
                    }
                });
    }

    /**
     * Requests page index of size SIZE. On a non-200 code a toast is shown and a failed later page
     * is taken back from index; the list, total and indicators are left as they were.
     */
    public void getPageList() {
        // Kept final so each callback knows which page it answers, even after index has changed.
        final int page = index;
        OkGo.<String>post(AppUrl.getPageList)
                .params("pageIndex", page)
                .params("pageSize", SIZE)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {

                        // A reply for a page beyond the current one was overtaken by a refresh.
                        if (page > index) {
                            return;
                        }
                        BaseBean baseBean = GsonUtil.getBaseBean(response.body(), PageListBean.class);
                        if (baseBean.getCode() != 200) {
                            // Rolls back only if index still points at this page. For example, if
                            // page 3 fails while index is 3, index becomes 2 and the next
                            // load-more asks for page 3 again.
                            if (page > 1 && page == index) {
                                index--;
                            }
                            ToastUtil.showToast(baseBean.getMessage());
                            srl.finishLoadMore(false);
                            return;
                        }
                        PageListBean pageListBean = (PageListBean) baseBean.getData();

                        // Both indicators are closed, because the same reply may answer a refresh
                        // or a load-more.
                        srl.finishLoadMore();
                        srl.finishRefresh();
                        total = pageListBean.getTotal();
                        List<RecordBean> records = pageListBean.getRecords();
                        // Page 1 replaces the whole list and hides the skeleton the first time.
                        // Later pages are added to the end.
                        if (page == 1) {
                            skeletonScreen.hide();
                            mPageListAdapter.getData().clear();
                            mPageListAdapter.addData(records);
                        } else {
                            mPageListAdapter.addData(records);
                            srl.finishLoadMore();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed page 1 only hides the skeleton and keeps the rows already
                        // shown. A failed later page that is still current lowers index so it can
                        // be asked for again. A stale page changes nothing.
                        if (page == 1) {
                            skeletonScreen.hide();
                        } else if (page == index) {
                            index--;
                        }
                        srl.finishLoadMore(false);
                        srl.finishRefresh(false);
                    }
                });

    }

    /**
     * uid is compared with the card's login so a user cannot follow themself. A status of 0 means
     * unfollow and any other value means follow. On code 200 the card's status is set, the
     * top-people list is redrawn, and "refresh_atten" and a MyUserEvent are posted.
     */
    public void care(String uid, Record record, int status) {
        if (record.getLogin().equals(uid)) {
            ToastUtils.showShort("不能对自己进行关注");
            return;
        }
        OkGo.<String>post(AppUrl.ATTEND)
                .params("userId", record.getLogin())
                .params("status", status)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        BaseBean baseBean = GsonUtil.getBaseBean(response.body(), String.class);
                        if (baseBean.getCode() != 200) {
                            ToastUtil.showToast(baseBean.getMessage());
                            return;
                        }
                        if (status == 0) {
                            ToastUtil.showToast("取消关注成功");
                        } else {
                            ToastUtil.showToast("关注成功");
                        }
                        record.setStatus(status);
                        mTopPeopleAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post("refresh_atten");
                        EventBus.getDefault().post(new MyUserEvent());
                    }
                });
    }

    /**
     * operateflag 1 likes the post and 0 unlikes it. The count and state change only after code
     * 200. For example, a likeNum of 5 with flag 1 becomes 6 and likeStatus becomes 1. Then the
     * whole list is redrawn and "refresh_atten" is posted.
     */
    private void dz(RecordBean recordBean, int operateflag) {

        OkGo.<String>post(AppUrl.LIKE)
                .params("id", recordBean.getId())
                .params("operateflag", operateflag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i(TAG, "onSuccess: " + response.body());
                        // Only the code and message are read, so the data is parsed as a plain
                        // Object.
                        BaseBean baseBean = GsonUtil.getBaseBean(response.body(), Object.class);
                        if (baseBean.getCode() != 200) {
                            ToastUtil.showToast(baseBean.getMessage());
                            return;
                        }
                        if (operateflag == 0) {
                            recordBean.setLikeNum(recordBean.getLikeNum() - 1);
                            ToastUtil.showToast("取消点赞成功");
                        } else {
                            recordBean.setLikeNum(recordBean.getLikeNum() + 1);
                            ToastUtil.showToast("点赞成功");
                        }
                        recordBean.setLikeStatus(operateflag);
                        mPageListAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post("refresh_atten");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topPeopleChange(String refresh_top) {
        if ("refresh_top".equals(refresh_top)) {
        }
    }

    /**
     * Every String posted on the default EventBus reaches this method, including the
     * "refresh_atten" posts from this fragment. Only "refresh_pagelist" reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PageListChange(String refresh_pagelist) {
        if ("refresh_pagelist".equals(refresh_pagelist)) {
            index = 1;
            getPageList();
        }
    }


}
