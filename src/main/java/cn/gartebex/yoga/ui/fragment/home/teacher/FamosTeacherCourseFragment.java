/*
 * Fetches a teacher's course list from the app API and shows it in a vertical RecyclerView whose
 * items open course details. refreshData records the teacher id and starts an asynchronous
 * request, and initData repeats the request when an id was set earlier. The response callback sets
 * decoration, layout manager and adapter, or toasts the server message or a fixed error otherwise.
 * onDestroy cancels the stored call, so its callback treats the result as a cancellation.
 */
package cn.gartebex.yoga.ui.fragment.home.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.FamosTeacherCourseAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.TeacherCourseData;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamosTeacherCourseFragment extends BaseFragment {
    /**
     * Kept so initData can issue the request for an id supplied earlier.
     */
    private String teacherId;
    /**
     * Most recent request, held so onDestroy can cancel it.
     */
    private Call<Result<List<TeacherCourseData>>> teacherCoursesCall;
    @BindView(R.id.rcv_course_list)
    RecyclerView rcvCourseList;

    protected void initView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        setContentView(R.layout.frag_famos_teacher_course);
    }

    protected void initData() {
        if (this.teacherId != null) {
            refreshData(this.teacherId);
        }
    }

    public void refreshData(String teacherId) {
        this.teacherId = teacherId;
        // Without the API client the id is only stored, and a later initData call retries with it.
        if (appApi == null) {
            return;
        }
        this.teacherCoursesCall = appApi.teacherCourses(teacherId);
        this.teacherCoursesCall.enqueue(new Callback<Result<List<TeacherCourseData>>>() {
            public void onResponse(Call<Result<List<TeacherCourseData>>> call, Response<Result<List<TeacherCourseData>>> response) {
                if (response.isSuccessful()) {
                    Result<List<TeacherCourseData>> result = response.body();
                    // An HTTP success can still carry an application-level failure, whose message
                    // is toasted below.
                    if (result.isSuccess()) {
                        final List<TeacherCourseData> data = result.getData();
                        // Spacing is 10 dp converted to pixels, and the decoration also receives
                        // the item count.
                        FamosTeacherCourseFragment.this.rcvCourseList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), data.size()));
                        FamosTeacherCourseFragment.this.rcvCourseList.setLayoutManager(new LinearLayoutManager(FamosTeacherCourseFragment.this.getActivity()));
                        FamosTeacherCourseAdapter adapter = new FamosTeacherCourseAdapter(data);
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            public void onItemClick(int position, View view) {
                                Intent intent = new Intent(FamosTeacherCourseFragment.this.getActivity(), CourseItemDetailActivity.class);
                                // The clicked position indexes the same list that was given to the
                                // adapter, and that item's id is passed as course_id.
                                intent.putExtra("course_id", data.get(position).getId());
                                FamosTeacherCourseFragment.this.startActivity(intent);
                            }
                        });
                        FamosTeacherCourseFragment.this.rcvCourseList.setAdapter(adapter);
                        return;
                    }
                    ToastUtil.showSafeToast(result.getMessage());
                    return;
                }
                // Unsuccessful HTTP responses end here with a fixed failure toast.
                ToastUtil.showSafeToast("获取老师课程失败");
            }

            public void onFailure(Call<Result<List<TeacherCourseData>>> call, Throwable t) {
                // Cancellation from onDestroy also arrives here and stays silent.
                if (!call.isCanceled()) {
                    ToastUtil.showSafeToast("获取老师课程失败");
                }
            }
        });
    }

    public void onDestroy() {
        // Only a call that was already enqueued is cancelled, and the reference is cleared
        // afterwards.
        if (this.teacherCoursesCall != null && this.teacherCoursesCall.isExecuted()) {
            this.teacherCoursesCall.cancel();
            this.teacherCoursesCall = null;
        }
        super.onDestroy();
    }
}
