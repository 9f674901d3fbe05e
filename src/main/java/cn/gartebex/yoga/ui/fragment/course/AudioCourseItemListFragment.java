/*
 * Lists the sections of one audio course and drives AudioCoursePlayActivity, which must be the
 * host activity. refreshData records the course id and, once initData has found the views, fetches
 * the sections. The first section and the whole list go to initFirst, then showList builds the
 * adapter. setJoinVisible can be called at any time: the value is stored, applied to the tip in
 * initData, applied to the adapter whenever one exists, and checked again on every tap. onDestroy
 * cancels a pending request.
 */
package cn.gartebex.yoga.ui.fragment.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.CourseVideoListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.CourseVideoData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.ui.activity.AudioCoursePlayActivity;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 音频课程列表: the sections of one audio course. The first section is handed to
 * AudioCoursePlayActivity as its current track; tapping a row plays that section there. While the
 * join tip shows (the user may not play), rows only ask the user to buy.
 */
public class AudioCourseItemListFragment extends BaseFragment {
    private RecyclerView rcvCourseList;
    private TextView tvJoin;
    /**
     * -1 means no course has been asked for yet; initData loads only when a real id was stored.
     */
    private int id = -1;
    /**
     * Kept apart from tvJoin so that a visibility set before the view exists is not lost.
     */
    private int joinVisible = View.GONE;
    private List<CourseVideoData> courseDataList;
    private CourseVideoListAdapter adapter;
    private Call<Result<List<CourseVideoData>>> coursesLibCall;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_audio_course_list);
    }

    @Override
    protected void initData() {
        rcvCourseList = getView().findViewById(R.id.rcv_course_list);
        tvJoin = getView().findViewById(R.id.tv_join);
        rcvCourseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvJoin.setVisibility(joinVisible);
        // a refresh asked for before the view existed is done now
        if (id != -1) {
            refreshData(id);
        }
    }

    /**
     * Loads the sections of course id; before the view exists it only keeps the id.
     */
    public void refreshData(int id) {
        this.id = id;
        // Before initData runs there is no list to fill, so the id waits in the field and initData
        // calls back here with it.
        if (getContext() == null || rcvCourseList == null) {
            return;
        }
        coursesLibCall = appApi.getCoursesLib(id);
        coursesLibCall.enqueue(new Callback<Result<List<CourseVideoData>>>() {
            @Override
            public void onResponse(Call<Result<List<CourseVideoData>>> call, Response<Result<List<CourseVideoData>>> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                Result<List<CourseVideoData>> result = response.body();
                // A failed business result is shown to the user; an HTTP failure or an empty body
                // is dropped silently.
                if (!result.isSuccess()) {
                    ToastUtil.showSafeToast(result.getMessage());
                    return;
                }
                courseDataList = result.getData();
                // With no sections there is nothing to play, so the player is not primed and the
                // list stays as it was.
                if (courseDataList == null || courseDataList.isEmpty()) {
                    return;
                }
                CourseVideoData first = courseDataList.get(0);
                ((AudioCoursePlayActivity) mActivity).initFirst(first.getTitle(), first.getVideoAddress(), courseDataList);
                showList();
            }

            @Override
            public void onFailure(Call<Result<List<CourseVideoData>>> call, Throwable t) {
                // A cancel() from onDestroy also lands here, and the toast is skipped for it.
                if (!call.isCanceled()) {
                    ToastUtil.showSafeToast("课程加载失败，请稍后重试");
                }
            }
        });
    }

    private void showList() {
        // Checked so that a second refresh does not stack another spacing decoration on the list.
        if (rcvCourseList.getItemDecorationCount() == 0) {
            rcvCourseList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), courseDataList.size()));
        }
        adapter = new CourseVideoListAdapter(courseDataList);
        // setFree(true) is passed exactly when the join tip is not visible, the same rule that
        // setJoinVisible applies later.
        adapter.setFree(joinVisible != View.VISIBLE);
        adapter.setOnItemClickListener(new CourseVideoListAdapter.OnItemClickListener() {
            @Override
            public boolean onItemFillData(int position, ImageView ivHeader) {
                // the section's own thumb is loaded by the adapter
                return false;
            }

            @Override
            public void onItemClick(int position, View itemView) {
                // Read at tap time, so a later setJoinVisible(View.GONE) unlocks the rows without
                // rebuilding the adapter.
                if (joinVisible == View.VISIBLE) {
                    ToastUtil.showSafeToast("请先购买课程");
                    return;
                }
                CourseVideoData data = courseDataList.get(position);
                ((AudioCoursePlayActivity) mActivity).playNow(position, data.getTitle(), data.getVideoAddress());
            }
        });
        rcvCourseList.setAdapter(adapter);
    }

    /**
     * Shows (View.VISIBLE) or hides (View.GONE) the tip that the course must be bought first.
     */
    public void setJoinVisible(int visibility) {
        joinVisible = visibility;
        if (tvJoin != null) {
            tvJoin.setVisibility(visibility);
        }
        if (adapter != null) {
            adapter.setFree(visibility != View.VISIBLE);
            // The rows are bound again so that they show the new free state.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling an enqueued call makes Retrofit deliver onFailure instead of onResponse, so
        // initFirst is not called on a destroyed host.
        if (coursesLibCall != null && coursesLibCall.isExecuted()) {
            coursesLibCall.cancel();
            coursesLibCall = null;
        }
        super.onDestroy();
    }
}
