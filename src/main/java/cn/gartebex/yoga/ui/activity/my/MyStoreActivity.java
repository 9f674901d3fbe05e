/*
 * Shows the signed-in user's collected items in four lists on one scrolling screen: news, courses,
 * studios and teachers. initView wires the back button and registers with EventBus, then initData
 * calls requestData, which fetches the whole collection in one request and rebuilds each list's
 * decorations, layout manager and adapter from the response. Each click handler reads the same
 * list object that was handed to its adapter, so a clicked position maps straight to its item. A
 * StoreEvent repeats the whole fetch, and onDestroy unregisters and cancels whatever request each
 * call field still holds.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.EmployListAdapter4Prac;
import cn.gartebex.yoga.adapter.InfoListAdapter;
import cn.gartebex.yoga.adapter.JobsTeacherStoreListAdapter;
import cn.gartebex.yoga.adapter.RecomListAdapter4Prac;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.decoration.StaggeredItemDecoration;
import cn.gartebex.yoga.entity.CourseData;
import cn.gartebex.yoga.entity.InformationData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.StoreData;
import cn.gartebex.yoga.entity.YogaStudioData;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.event.StoreEvent;
import cn.gartebex.yoga.event.YogaPoolEvent;
import cn.gartebex.yoga.ui.activity.AudioCoursePlayActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.activity.find.InformationDetailActivity;
import cn.gartebex.yoga.ui.activity.find.TeacherDetailActivity;
import cn.gartebex.yoga.ui.activity.find.YogaPoolDetailActivity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyStoreActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.tv_news_more)
    TextView tvNewsMore;
    @BindView(R.id.rcv_news_list)
    RecyclerView rcvNewsList;
    @BindView(R.id.tv_course_more)
    TextView tvCourseMore;
    @BindView(R.id.rcv_course_list)
    RecyclerView rcvCourseList;
    @BindView(R.id.tv_hall_more)
    TextView tvHallMore;
    @BindView(R.id.rcv_hall_list)
    RecyclerView rcvHallList;
    @BindView(R.id.tv_job_more)
    TextView tvJobMore;
    @BindView(R.id.rcv_job_list)
    RecyclerView rcvJobList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Every successful fetch replaces these adapters. The studio adapter is kept only as a local
     * that its check handler captures.
     */
    private InfoListAdapter newsListAdapter;
    private RecomListAdapter4Prac courseListAdapter;
    private InfoListAdapter infoListAdapter3;
    private JobsTeacherStoreListAdapter jobsTeacherListAdapter;
    /**
     * Kept as a field so the teacher click handler reads the list from the latest fetch, the same
     * list its adapter shows.
     */
    private List<StoreData.YogiInfoVoListBean> yogiInfoVoList;


    @Override
    protected int getContentView() {
        return R.layout.activity_my_store;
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

        // Pairs with the unregister in onDestroy. Until then, any posted StoreEvent re-runs
        // requestData.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData() {
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);

        tvNewsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // This is the first load. Later loads come only from StoreEvent.
        requestData();

    }


    /**
     * Holds the latest collection request so onDestroy can cancel it. Each requestData call
     * replaces it.
     */
    private Call<Result<StoreData>> collectListCall;

    /**
     * Does nothing when no user is stored, so the lists stay empty. Otherwise it sends the user's
     * token and, on a successful result, builds news, courses, studios and teachers in that order.
     * A non-success result shows the server message, and an HTTP error or network failure shows a
     * generic toast.
     */
    private void requestData() {
        LoginData user = UserInfoConstants.getUser();

        if (user != null) {
            collectListCall = appApi.getCollectList(user.getToken());
            collectListCall.enqueue(new Callback<Result<StoreData>>() {
                @Override
                public void onResponse(Call<Result<StoreData>> call, Response<Result<StoreData>> response) {
                    if (response.isSuccessful()) {
                        // The body and every list in data are read with no null checks: sizes and
                        // items are used directly.
                        Result<StoreData> result = response.body();
                        if (result.isSuccess()) {
                            StoreData data = result.getData();

                            final List<InformationData.NewsInfo> newsList = data.getNewsList();
                            final List<CourseData> courseList = data.getCourseList();

                            final List<YogaStudioData> studioInfoVoList = data.getStudioInfoVoList();

                            // This method runs again on every StoreEvent. Without clearing first,
                            // each reload would add another spacing decoration and the gaps would
                            // keep growing. The same applies to the other three lists.
                            clearItemDecorations(rcvNewsList);
                            // 23dp is converted to pixels by dip2px and passed together with the
                            // item count.
                            rcvNewsList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(23), newsList.size()));
                            rcvNewsList.setLayoutManager(new LinearLayoutManager(getActivity()));
                            newsListAdapter = new InfoListAdapter(newsList);
                            rcvNewsList.setAdapter(newsListAdapter);
                            newsListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View v) {
                                    Intent intent = new Intent(getActivity(), InformationDetailActivity.class);
                                    // The position indexes newsList directly because that same
                                    // list backs the adapter.
                                    intent.putExtra("id", newsList.get(position).getId());
                                    startActivity(intent);
                                }
                            });

                            clearItemDecorations(rcvCourseList);
                            rcvCourseList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), courseList.size()));
                            rcvCourseList.setLayoutManager(new LinearLayoutManager(getActivity()));
                            courseListAdapter = new RecomListAdapter4Prac(courseList, getActivity());
                            courseListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View v) {
                                    CourseData course = courseList.get(position);
                                    // Status 2 with media type 1 opens the audio player. Status 2
                                    // with any other media type opens the course detail screen.
                                    // Any other status shows a toast. Both screens get the id
                                    // under course_id.
                                    if (course.getStatus() == 2) {
                                        if (course.getMediaType() == 1) {
                                            Intent intent = new Intent(getActivity(), AudioCoursePlayActivity.class);
                                            intent.putExtra("course_id", course.getId());
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(), CourseItemDetailActivity.class);
                                            intent.putExtra("course_id", course.getId());
                                            startActivity(intent);
                                        }
                                    } else {
                                        ToastUtil.showSafeToast("您要看的数据走丢了，小鱼也找不到");
                                    }
                                }
                            });
                            rcvCourseList.setAdapter(courseListAdapter);

                            // Building the decoration before clearing is harmless: clearing only
                            // removes decorations already attached to the view.
                            SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(10), studioInfoVoList.size());
                            clearItemDecorations(rcvHallList);
                            rcvHallList.addItemDecoration(spacesItemDecoration);
                            rcvHallList.setLayoutManager(new LinearLayoutManager(getActivity()));
                            final EmployListAdapter4Prac employListAdapter4Prac = new EmployListAdapter4Prac(studioInfoVoList);
                            employListAdapter4Prac.setOnItemClickListener(new EmployListAdapter4Prac.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View v) {

                                    // Only status 0 opens the studio detail. Any other value shows
                                    // a toast.
                                    if (studioInfoVoList.get(position).getStatus() == 0) {
                                        Intent intent = new Intent(getActivity(), YogaPoolDetailActivity.class);
                                        intent.putExtra("id", studioInfoVoList.get(position).getId());
                                        startActivity(intent);
                                    } else {
                                        ToastUtil.showSafeToast("您要看的数据走丢了，小鱼也找不到");
                                    }

                                }

                                // Toggles the studio's collected state on the server, then mirrors
                                // the change locally once the server confirms it.
                                @Override
                                public void onItemCheck(int position, final CheckBox v) {
                                    // Reads the user again at tap time instead of reusing the one
                                    // from the fetch, so a user cleared since then is caught here.
                                    LoginData user = UserInfoConstants.getUser();
                                    if (user == null) {
                                        ToastUtil.showSafeToast("请先登录");
                                        return;
                                    }

                                    final YogaStudioData yogaStudioData = studioInfoVoList.get(position);

                                    Map<String, Object> map = new HashMap<>();
                                    map.put("id", yogaStudioData.getId());
                                    // The flag is the opposite of the current status. A status of
                                    // 0 sends 1, and a status of 1 sends 0.
                                    map.put("operateflag", (1 - yogaStudioData.getCollectStatus()));
                                    map.put("type", 3);

                                    // Overwrites the field on every tap, so onDestroy can cancel
                                    // only the most recent toggle.
                                    setCollectCall = appApi.setCollect(user.getToken(), map);
                                    setCollectCall.enqueue(new Callback<Result<Boolean>>() {
                                        @Override
                                        public void onResponse(Call<Result<Boolean>> call, Response<Result<Boolean>> response) {
                                            if (response.isSuccessful()) {
                                                Result result = response.body();
                                                if (result.isSuccess()) {
                                                    // The checkbox, its label and the local
                                                    // collectStatus are flipped only on a confirmed
                                                    // success. A failed call leaves all three as they
                                                    // were.
                                                    v.setChecked(!v.isChecked());
                                                    v.setText(v.isChecked() ? "已收藏" : "+ 收藏");
                                                    yogaStudioData.setCollectStatus(1 - yogaStudioData.getCollectStatus());

                                                    ToastUtil.showSafeToast(v.isChecked() ? "收藏成功" : "取消收藏成功");

                                                    // Posts the studio id with its new status, then a
                                                    // MyUserEvent that carries no data.
                                                    EventBus.getDefault().post(new YogaPoolEvent(yogaStudioData.getId(), yogaStudioData.getCollectStatus()));
                                                    EventBus.getDefault().post(new MyUserEvent());
                                                    // After a confirmed toggle, the studio leaves the
                                                    // shown list. The index is checked against -1 in
                                                    // case the list changed since the tap.
                                                    // notifyItemRemoved updates just that row instead of
                                                    // rebinding the whole list.
                                                    int index = studioInfoVoList.indexOf(yogaStudioData);
                                                    if (index >= 0) {
                                                        studioInfoVoList.remove(index);
                                                        employListAdapter4Prac.notifyItemRemoved(index);
                                                    }
                                                } else {
                                                    ToastUtil.showSafeToast("收藏失败：" + result.getMessage());
                                                }
                                            } else {
                                                ToastUtil.showSafeToast("收藏失败");
                                            }


                                        }

                                        @Override
                                        public void onFailure(Call<Result<Boolean>> call, Throwable t) {
                                            ToastUtil.showSafeToast("收藏失败");
                                        }
                                    });

                                }
                            });
                            rcvHallList.setAdapter(employListAdapter4Prac);

                            // Stored in the field before the adapter and click handler are built,
                            // so both use this fetch's list.
                            yogiInfoVoList = data.getYogiInfoVoList();


                            clearItemDecorations(rcvJobList);
                            // Takes 2dp and 10dp spacings, the item count, and a span count of 3
                            // that matches the three-column grid set on the next lines.
                            rcvJobList.addItemDecoration(new StaggeredItemDecoration(UIUtils.dip2px(2), UIUtils.dip2px(10), yogiInfoVoList.size(), 3));
                            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                            rcvJobList.setLayoutManager(staggeredGridLayoutManager);

                            jobsTeacherListAdapter = new JobsTeacherStoreListAdapter(yogiInfoVoList);
                            rcvJobList.setAdapter(jobsTeacherListAdapter);
                            jobsTeacherListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View v) {

                                    // Same rule as the studios: only status 0 opens the teacher
                                    // detail, and any other value shows a toast.
                                    if (yogiInfoVoList.get(position).getStatus() == 0) {
                                        Intent intent = new Intent(getActivity(), TeacherDetailActivity.class);
                                        intent.putExtra("id", yogiInfoVoList.get(position).getId());
                                        startActivity(intent);
                                    } else {
                                        ToastUtil.showSafeToast("您要看的数据走丢了，小鱼也找不到");
                                    }

                                }
                            });


                        } else {
                            ToastUtil.showSafeToast(result.getMessage());
                        }


                    } else {
                        ToastUtil.showSafeToast("加载失败");
                    }

                }

                @Override
                public void onFailure(Call<Result<StoreData>> call, Throwable t) {
                    // onDestroy cancels the request, which ends up here. This check keeps that
                    // cancellation from showing an error toast.
                    if (!call.isCanceled()) {
                        ToastUtil.showSafeToast("加载失败");
                    }
                }
            });
        }
    }

    /**
     * Delivered on the main thread. Each StoreEvent triggers a full reload that replaces every
     * adapter and its data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getJobsTeacherEvent(StoreEvent event) {
        requestData();
    }

    /**
     * Always removes index 0 until none remain. Removing at a rising index would skip entries as
     * the rest shift down.
     */
    private void clearItemDecorations(RecyclerView recyclerView) {
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no StoreEvent can start a new request after the calls below are
        // cancelled.
        EventBus.getDefault().unregister(this);

        // isExecuted is true once enqueue has run. Cancelling routes a pending callback to
        // onFailure, where the canceled check suppresses the toast.
        if (collectListCall != null && collectListCall.isExecuted()) {
            collectListCall.cancel();
            collectListCall = null;
        }

        // Cancels a collect toggle still in flight, so its callback cannot touch the checkbox of a
        // closed screen.
        if (setCollectCall != null && setCollectCall.isExecuted()) {
            setCollectCall.cancel();
            setCollectCall = null;
        }
        super.onDestroy();
    }

    /**
     * Latest collect toggle request, set in the studio list's check handler.
     */
    private Call<Result<Boolean>> setCollectCall;
}
