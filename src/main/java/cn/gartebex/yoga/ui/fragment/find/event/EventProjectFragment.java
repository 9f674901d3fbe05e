/*
 * Loads the plan courses for one id from the app API and lists them in a RecyclerView; tapping a
 * row opens CourseDetailActivity for that course. refreshData records the id and starts the
 * request, and initData repeats the request when an id was recorded before the view was ready.
 * Each successful response replaces the decoration, layout manager and adapter, so the list shows
 * only the latest result. The host activity must implement CourseStatusCallback, because the click
 * handler casts it to read the buy status and free flag.
 */
package cn.gartebex.yoga.ui.fragment.find.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.PlanListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.CourseStatusCallback;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.PlanCourseData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.ui.activity.course.CourseDetailActivity;
import cn.gartebex.yoga.util.UIUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventProjectFragment extends BaseFragment {

    @BindView(R.id.rcv_plan_list)
    RecyclerView rcvPlanList;

    /**
     * -1 means no id has been given, and initData only loads when the value differs from it.
     */
    private int id = -1;
    /**
     * Decoration added by the last successful response, kept so the next response can remove it.
     */
    private RecyclerView.ItemDecoration spacesDecoration;

    @Override
    protected void initView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_event_project);
    }

    @Override
    protected void initData() {
        if (id != -1){
            refreshData(id);
        }
    }

    public void refreshData(final int id){
        this.id = id;
        // Without a context the id is only stored, and initData loads it later.
        if (getContext() == null) return;

        appApi.listActiPlan(id).enqueue(new Callback<Result<List<PlanCourseData>>>() {
            @Override
            public void onResponse(Call<Result<List<PlanCourseData>>> call, Response<Result<List<PlanCourseData>>> response) {
                // Retrofit delivers the response asynchronously; if the view was unbound or the
                // fragment detached in the meantime, the result is dropped.
                if (rcvPlanList == null || getActivity() == null) return;
                if (response.isSuccessful()){
                    Result<List<PlanCourseData>> result = response.body();
                    if (result.isSuccess()){
                        final List<PlanCourseData> planCourseDatas = result.getData();
                        // RecyclerView keeps every decoration it is given, so without this removal
                        // each refresh would stack another layer of spacing.
                        if (spacesDecoration != null) {
                            rcvPlanList.removeItemDecoration(spacesDecoration);
                        }
                        spacesDecoration = new SpacesItemDecoration(UIUtils.dip2px(10), planCourseDatas.size());
                        rcvPlanList.addItemDecoration(spacesDecoration);
                        rcvPlanList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        PlanListAdapter adapter = new PlanListAdapter(planCourseDatas);
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                // position indexes the same list given to the adapter, so it picks
                                // the tapped course.
                                intent.putExtra("id",planCourseDatas.get(position).getId());
                                intent.putExtra("buy_status",((CourseStatusCallback)getActivity()).getBuyStatus());
                                intent.putExtra("is_free",((CourseStatusCallback)getActivity()).isFree());
                                startActivity(intent);
                            }
                        });
                        rcvPlanList.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<PlanCourseData>>> call, Throwable t) {

            }
        });

    }
}
