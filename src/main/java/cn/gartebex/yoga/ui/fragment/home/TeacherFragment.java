/*
 * Fills two lists from two independent requests: a three-column teacher grid and a vertical
 * teacher course list. Each callback touches only its own RecyclerView, so they may finish in
 * either order. Tapping a teacher opens that teacher's course screen with "tc_id", tapping a
 * course opens course detail with "course_id", and the "more" text opens the full teacher list.
 */
package cn.gartebex.yoga.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.TeacherCourseAdapter;
import cn.gartebex.yoga.adapter.TeacherListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.MultiSpanTypeItemDecoration;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.TeacherCourseData;
import cn.gartebex.yoga.entity.TeacherData;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.activity.home.TeacherCourseActivity;
import cn.gartebex.yoga.ui.activity.home.TeacherListActivity;
import cn.gartebex.yoga.util.UIUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 老师
 *
 */

public class TeacherFragment extends BaseFragment {
    @BindView(R.id.rcv_teacher_list)
    RecyclerView rcvTeacherList;
    @BindView(R.id.rcv_tcher_cour_list)
    RecyclerView rcvTcherCourList;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_teacher);
    }

    @Override
    protected void initData() {
        // Moves the scroll view to its top before the lists arrive.
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);
        appApi.teacherList().enqueue(new Callback<Result<List<TeacherData>>>() {
            @Override
            public void onResponse(Call<Result<List<TeacherData>>> call, Response<Result<List<TeacherData>>> response) {
                // The grid is built only when the HTTP call succeeds and the result reports
                // success.
                if (response.isSuccessful()) {
                    Result<List<TeacherData>> result = response.body();
                    if (result.isSuccess()) {
                        final List<TeacherData> teacherDatas = result.getData();
                        // Spacings of 8dp and 24dp, the teacher count and a span count of 3,
                        // matching the three-column grid below.
                        MultiSpanTypeItemDecoration decoration = new MultiSpanTypeItemDecoration(
                                UIUtils.dip2px(8), UIUtils.dip2px(24), teacherDatas.size(), 3);
                        rcvTeacherList.addItemDecoration(decoration);
                        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                        rcvTeacherList.setLayoutManager(layoutManager);
                        TeacherListAdapter teacherListAdapter = new TeacherListAdapter(teacherDatas);
                        rcvTeacherList.setAdapter(teacherListAdapter);

                        // Position indexes teacherDatas, the list given to the adapter, so the id
                        // belongs to the tapped teacher.
                        teacherListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                Intent intent = new Intent(getContext(), TeacherCourseActivity.class);
                                intent.putExtra("tc_id", teacherDatas.get(position).getId());
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            // A failed request leaves the teacher grid empty.
            @Override
            public void onFailure(Call<Result<List<TeacherData>>> call, Throwable t) {
            }
        });

        appApi.teacherCourseList().enqueue(new Callback<Result<List<TeacherCourseData>>>() {
            @Override
            public void onResponse(Call<Result<List<TeacherCourseData>>> call, Response<Result<List<TeacherCourseData>>> response) {
                if (response.isSuccessful()) {
                    Result<List<TeacherCourseData>> result = response.body();
                    if(result.isSuccess()) {
                        final List<TeacherCourseData> teacherCourseData = result.getData();
                        // 10dp spacing between course rows, with the course count passed.
                        rcvTcherCourList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), teacherCourseData.size()));
                        rcvTcherCourList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        TeacherCourseAdapter adapter = new TeacherCourseAdapter(teacherCourseData);
                        // Position indexes teacherCourseData, the same list the adapter shows.
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                Intent intent = new Intent(getContext(), CourseItemDetailActivity.class);
                                intent.putExtra("course_id", teacherCourseData.get(position).getId());
                                startActivity(intent);
                            }
                        });
                        rcvTcherCourList.setAdapter(adapter);
                    }
                }
            }

            // A failed request leaves the course list empty.
            @Override
            public void onFailure(Call<Result<List<TeacherCourseData>>> call, Throwable t) { }
        });

        // Works without waiting for either request.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TeacherListActivity.class);
                startActivity(intent);
            }
        });
    }

}
