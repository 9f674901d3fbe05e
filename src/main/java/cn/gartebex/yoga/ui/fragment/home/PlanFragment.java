/*
 * Shows the plan tab: a scrolling list of plan courses, loaded once from the server. initData
 * scrolls to the top and starts an asynchronous Retrofit request. On success it sets up the list's
 * spacing, layout manager and adapter together. Tapping a row sends a signed-out user to login and
 * otherwise opens the course detail for that row's id. The pending request is kept in planListCall
 * so that onDestroy can cancel it.
 */
package cn.gartebex.yoga.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.PlanListAdapter;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.PlanCourseData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.course.CourseDetailActivity;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanFragment extends BaseFragment {

    @BindView(R.id.rcv_plan_list)
    RecyclerView rcvPlanList;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    /**
     * Held only so that onDestroy can cancel it. It is null before initData runs and after the
     * request has been cancelled.
     */
    private Call<Result<List<PlanCourseData>>> planListCall;
    private ArrayList<String> mList;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_plan);
    }

    @Override
    protected void initData() {
        // Focusing the scroll view and scrolling it to (0, 0) makes the page open at its top.
        mScrollView.setFocusable(true);
        mScrollView.smoothScrollTo(0, 0);
        planListCall = appApi.planList();
        // The list is filled only when the HTTP call succeeds and result.isSuccess() is true. Any
        // other response leaves it empty with no message; onFailure shows a short message.
        planListCall.enqueue(new Callback<Result<List<PlanCourseData>>>() {
            @Override
            public void onResponse(Call<Result<List<PlanCourseData>>> call, Response<Result<List<PlanCourseData>>> response) {
                if (response.isSuccessful()) {
                    Result<List<PlanCourseData>> result = response.body();
                    if (result.isSuccess()) {
                        List<PlanCourseData> planCourseDatas = result.getData();
                        // The decoration gets 10 dp of spacing and the item count. The count is
                        // passed here because the list size is known only once the reply has
                        // arrived.
                        rcvPlanList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), planCourseDatas.size()));
                        rcvPlanList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        PlanListAdapter adapter = new PlanListAdapter(planCourseDatas);
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view) {
                                if (UserInfoConstants.getUser() == null) {
                                    startActivity(new Intent(mActivity, LoginActivity.class));
                                } else {
                                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                    // position indexes planCourseDatas, the same list given to the
                                    // adapter, so tapping row 0 passes the id of the first plan.
                                    intent.putExtra("id", planCourseDatas.get(position).getId());
                                    startActivity(intent);
                                }
                            }
                        });
                        rcvPlanList.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<List<PlanCourseData>>> call, Throwable t) {
                // A cancellation from onDestroy also arrives here and is kept silent, so only a
                // real failure shows a message.
                if (!call.isCanceled()) {
                    ToastUtil.showSafeToast("获取计划失败");
                }
            }
        });

    }

    /**
     * Cancels the request only if it was started. A cancelled Retrofit call reports to onFailure,
     * which ignores cancelled calls, so onResponse never touches views after destroy.
     */
    @Override
    public void onDestroy() {
        if (planListCall != null && planListCall.isExecuted()) {
            planListCall.cancel();
            planListCall = null;
        }
        super.onDestroy();
    }
}
