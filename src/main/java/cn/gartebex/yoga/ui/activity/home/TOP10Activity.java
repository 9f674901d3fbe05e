/*
 * Fetches the recommended course list from the app API and shows it in a vertical RecyclerView;
 * tapping an entry opens CourseItemDetailActivity with that course's id. The request carries the
 * logged-in user's token, or null when no user is stored, and the call is kept in top10Call so
 * onDestroy can cancel it. The layout manager, spacing and adapter are set up only after a
 * successful response. An HTTP error, a failed result or a transport failure each show a toast and
 * leave the list empty.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.RecomListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.CourseData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：推荐
 */
public class TOP10Activity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.rcv_top10_list)
    RecyclerView rcvTop10List;

    /**
     * Kept only so onDestroy can cancel the in-flight request.
     */
    private Call<Result<List<CourseData>>> top10Call;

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
    }

    @Override
    protected void initData() {
        final LoginData user = UserInfoConstants.getUser();
        // A missing user sends a null token instead of skipping the request.
        top10Call = appApi.getTop10(user == null ? null : user.getToken());
        // The request is asynchronous; on Android, Retrofit delivers the callbacks on the main
        // thread, so views can be touched in them directly.
        top10Call.enqueue(new Callback<Result<List<CourseData>>>() {
            @Override
            public void onResponse(Call<Result<List<CourseData>>> call, Response<Result<List<CourseData>>> response) {
                // An HTTP 2xx status is checked first; result.isSuccess is the server's own
                // success flag, and its message is shown when that flag is false.
                if (response.isSuccessful()) {
                    Result<List<CourseData>> result = response.body();
                    if (result.isSuccess()) {
                        final List<CourseData> courseData = result.getData();

                        // Spacing is 10 dp converted to pixels, and the decoration also receives
                        // the item count.
                        rcvTop10List.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), courseData.size()));
                        rcvTop10List.setLayoutManager(new LinearLayoutManager(getActivity()));
                        final RecomListAdapter recomListAdapter = new RecomListAdapter(courseData, getActivity());
                        recomListAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos, View v) {
                                Intent intent = new Intent(getActivity(), CourseItemDetailActivity.class);
                                // pos indexes the same courseData list the adapter was built from.
                                intent.putExtra("course_id", courseData.get(pos).getId());
                                startActivity(intent);
                            }
                        });
                        rcvTop10List.setAdapter(recomListAdapter);
                    } else {
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                } else {
                    // Non-2xx status.
                    ToastUtil.showSafeToast("获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<Result<List<CourseData>>> call, Throwable t) {
                // Reached when the request could not complete.
                ToastUtil.showSafeToast("获取数据失败");
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_top10;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Only a call that was actually enqueued is cancelled and released; a null or unexecuted
        // call is left as it is.
        if(top10Call != null && top10Call.isExecuted()) {
            top10Call.cancel();
            top10Call = null;
        }
        super.onDestroy();
    }
}
