/*
 * Lists the courses of a plan, fetched by id, and opens a course's detail screen on tap.
 * refreshData stores the id and, once the fragment has a context, cancels any earlier request and
 * loads the list; initData repeats the fetch for an id set before that. Each successful load
 * replaces the spacing decoration, layout manager and adapter. A tap passes the course id, plus
 * the buy status and free flag from the host CourseDetailActivity, to CourseItemDetailActivity.
 */
package cn.gartebex.yoga.ui.fragment.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.RecomListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.CourseData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.ui.activity.course.CourseDetailActivity;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程列表Fragment
 */
public class CourseListFragment extends BaseFragment {

    @BindView(R.id.rcv_course_list)
    RecyclerView rcvCourseList;
    private ArrayList<String> mList;
    /**
     * Set by setCType and returned by getCType; nothing in this class acts on it.
     */
    private int CType;
    /**
     * -1 until refreshData sets an id, so initData skips loading until then.
     */
    private int id=-1;
    private Call<Result<List<CourseData>>> planCoursesCall;
    /**
     * Kept so the next load can remove it first; otherwise each reload would add another
     * decoration and the spacing would grow.
     */
    private RecyclerView.ItemDecoration spacesDecoration;
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_course_list);
    }

    @Override
    protected void initData() {
        if(id!=-1){
            refreshData(id);
        }
    }

    /**
     * Builds a new mList of 18 strings, text0 through text17, and returns it.
     */
    public List<String> getData() {
        mList = new ArrayList<>();
        int count = 18;
        for (int i = 0; i < count; i++) {
            mList.add("text" + i);
        }
        return mList;
    }

    public void refreshData(int id){
        this.id = id;
        // Without a context the id is only stored; initData loads it later.
        if(getContext()==null){
            return;
        }
        // Cancelling the previous request stops a slow older reply from replacing a newer list.
        if(planCoursesCall!=null){
            planCoursesCall.cancel();
        }
        planCoursesCall = appApi.getPlanCourses(id);
        planCoursesCall.enqueue(new Callback<Result<List<CourseData>>>() {
            @Override
            public void onResponse(Call<Result<List<CourseData>>> call, Response<Result<List<CourseData>>> response) {
                if (response.isSuccessful()) {
                    Result<List<CourseData>> re = response.body();
                    if (re.isSuccess()) {
                        // Captured by the click listener, so a tap indexes the same list this
                        // adapter shows.
                        final List<CourseData> courseDataList = re.getData();
                        if (spacesDecoration != null) {
                            rcvCourseList.removeItemDecoration(spacesDecoration);
                        }
                        spacesDecoration = new SpacesItemDecoration(UIUtils.dip2px(10), courseDataList.size());
                        rcvCourseList.addItemDecoration(spacesDecoration);
                        rcvCourseList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        RecomListAdapter courseListAdapter = new RecomListAdapter(courseDataList, getContext());
                        courseListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {

                                Intent intent = new Intent(getActivity(), CourseItemDetailActivity.class);
                                intent.putExtra("course_id", courseDataList.get(position).getId());
                                // The host must be a CourseDetailActivity; if no activity is
                                // attached, the tap is ignored.
                                CourseDetailActivity courseDetailActivity = (CourseDetailActivity) getActivity();
                                if (courseDetailActivity == null) {
                                    return;
                                }
                                intent.putExtra("buy_status", courseDetailActivity.getBuyStatus());
                                intent.putExtra("is_free", courseDetailActivity.isFree());
                                startActivity(intent);
                            }
                        });

                        rcvCourseList.setAdapter(courseListAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<CourseData>>> call, Throwable t) {

            }
        });
    }

    public void setCType(int type) {
        CType = type;
    }

    public int getCType() {
        return CType;
    }

    @Override
    public void onDestroy() {
        // Cancels a request still in flight so its callback does not touch the views of a
        // destroyed fragment.
        if(planCoursesCall!=null&&planCoursesCall.isExecuted()){
            planCoursesCall.cancel();
            planCoursesCall = null;
        }
        super.onDestroy();
    }
}
