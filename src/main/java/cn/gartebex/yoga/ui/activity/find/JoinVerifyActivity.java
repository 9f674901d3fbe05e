/*
 * Shows the signed-in user's review steps as a vertical list fetched from the server. initView
 * makes the header's back button close the screen. initData reads the "type" extra, requests the
 * review list with the user's token, and fills the list only when both the HTTP response and the
 * result report success. The pending call is kept in a field so that onDestroy can cancel it.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.VerticalStepAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.YogaReviewData;
import cn.gartebex.yoga.entity.param.YogaReviewParams;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinVerifyActivity extends BaseActivity {


    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.rcv_list)
    RecyclerView rcvList;

    private VerticalStepAdapter verticalStepAdapter;

    /**
     * Kept so that onDestroy can cancel a reply still in flight. It stays null when no user is
     * signed in, because no request is then made.
     */
    private Call<Result<List<YogaReviewData>>> yogaReviewCall;

    @Override
    protected int getStatusBarColor() {
        return 0x00000000;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_join_verify;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setSystemUiMode(0x00000005);

        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        // Falls back to 1 when the starting intent carries no "type" extra.
        int type = getIntent().getIntExtra("type", 1);

        YogaReviewParams yogaReviewParams = new YogaReviewParams();
        yogaReviewParams.setType(type);

        LoginData user = UserInfoConstants.getUser();
        // Without a signed-in user nothing is requested, and the list never gets an adapter.
        if (user != null) {

            yogaReviewCall = appApi.getYogaReview(user.getToken(), yogaReviewParams);
            yogaReviewCall.enqueue(new Callback<Result<List<YogaReviewData>>>() {
                @Override
                public void onResponse(Call<Result<List<YogaReviewData>>> call, Response<Result<List<YogaReviewData>>> response) {
                    if (response.isSuccessful()) {
                        Result<List<YogaReviewData>> result = response.body();
                        if (result.isSuccess()) {
                            List<YogaReviewData> yogaReviewData = result.getData();

                            // The layout manager and adapter are installed only here, after a
                            // successful reply. On an HTTP error, a failed result or onFailure,
                            // the list stays empty.
                            rcvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
                            verticalStepAdapter = new VerticalStepAdapter(getActivity(),yogaReviewData,R.layout.item_step);
                            // Marks position 3 as current whatever the number of entries returned.
                            verticalStepAdapter.setCurrentPosition(3);
                            rcvList.setAdapter(verticalStepAdapter);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result<List<YogaReviewData>>> call, Throwable t) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // isExecuted is true once enqueue has run. Cancelling drops the pending reply, and
        // Retrofit then reports it through onFailure, which does nothing here.
        if (yogaReviewCall != null && yogaReviewCall.isExecuted()) {
            yogaReviewCall.cancel();
            yogaReviewCall = null;
        }

        super.onDestroy();
    }
}
