/*
 * Collects a custom training goal from six text fields and sends it to the server for the
 * logged-in user. initData attaches the button handler. The handler trims every field, stops at
 * the first empty one with a toast naming it, and parses five fields as integers. The sixth, the
 * early-rise time, is sent as text. On success the activity returns result code 17 to its caller
 * and closes; any other outcome only shows a toast. onDestroy cancels the request if it was sent.
 */
package cn.gartebex.yoga.ui.activity.practice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.TrainTaskParams;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomAnObjActivity extends BaseActivity {
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.btn_custom)
    Button btnCustom;
    @BindView(R.id.et_days)
    EditText etDays;
    @BindView(R.id.linear_phone_paswd)
    LinearLayout linearPhonePaswd;
    @BindView(R.id.et_times)
    EditText etTimes;
    @BindView(R.id.et_videos)
    EditText etVideos;
    @BindView(R.id.et_weights)
    EditText etWeights;
    @BindView(R.id.et_steps)
    EditText etSteps;
    @BindView(R.id.et_dates)
    EditText etDates;

    /**
     * Latest update request, kept so onDestroy can cancel it.
     */
    private Call<Result<Object>> updateCourseTrainTaskCall;


    @Override
    protected int getContentView() {
        return R.layout.activity_custom_an_obj;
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

    }

    @Override
    protected void initData() {
        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String days = etDays.getText().toString().trim();
                String times = etTimes.getText().toString().trim();
                String videos = etVideos.getText().toString().trim();
                String weights = etWeights.getText().toString().trim();
                String steps = etSteps.getText().toString().trim();
                String dates = etDates.getText().toString().trim();
                // Checks run in screen order, so only the first empty field is reported and
                // nothing is sent.
                if (TextUtils.isEmpty(days)) {
                    ToastUtil.showSafeToast("请先填写坚持练习天数");
                } else if (TextUtils.isEmpty(times)) {
                    ToastUtil.showSafeToast("请先填写每天练习次数");
                } else if (TextUtils.isEmpty(videos)) {
                    ToastUtil.showSafeToast("请先填写每天观看视频次数");
                } else if (TextUtils.isEmpty(weights)) {
                    ToastUtil.showSafeToast("请先填写每天减脂重量");
                } else if (TextUtils.isEmpty(steps)) {
                    ToastUtil.showSafeToast("请先填写每天练习步数");
                } else if (TextUtils.isEmpty(dates)) {
                    ToastUtil.showSafeToast("请先填写每天早起时间");
                } else {
                    TrainTaskParams trainTaskParams = new TrainTaskParams();
                    // Needs a logged-in user, whose login is sent as the user id.
                    trainTaskParams.setUserId(UserInfoConstants.getUser().getLoginMobileUserVo().getLogin());
                    // Any text that is not a whole number within int range, such as 2.5, shows one
                    // toast and returns before a request is built.
                    try {
                        trainTaskParams.setTrainDays(Integer.valueOf(days));
                        trainTaskParams.setTrainTimes(Integer.valueOf(times));
                        trainTaskParams.setVideoTimes(Integer.valueOf(videos));
                        trainTaskParams.setHeightReduce(Integer.valueOf(weights));
                        trainTaskParams.setRunTimes(Integer.valueOf(steps));
                    } catch (NumberFormatException e) {
                        ToastUtil.showSafeToast("请填写有效的整数");
                        return;
                    }
                    // The early-rise time is sent as the trimmed text, without parsing.
                    trainTaskParams.setGetUpTime(dates);
                    // The same user's token authorizes the request.
                    updateCourseTrainTaskCall = appApi.updateCourseTrainTask(UserInfoConstants.getUser().getToken(), trainTaskParams);
                    updateCourseTrainTaskCall.enqueue(new Callback<Result<Object>>() {
                        @Override
                        public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                            if (response.isSuccessful()) {
                                Result<Object> result = response.body();
                                if (result.isSuccess()) {
                                    ToastUtil.showSafeToast("自定义目标成功");
                                    // Result code 17 tells the caller the goal was saved before
                                    // this activity closes.
                                    setResult(17);
                                    finish();
                                } else {
                                    // The server's own message is shown when it rejects the goal.
                                    ToastUtil.showSafeToast(result.getMessage());
                                }
                            } else {
                                // HTTP error status; the activity stays open so the user can
                                // retry.
                                ToastUtil.showSafeToast("自定义目标数据失败");
                            }

                        }

                        @Override
                        public void onFailure(Call<Result<Object>> call, Throwable t) {
                            ToastUtil.showSafeToast("自定义目标数据失败");
                        }
                    });
                }

            }
        });

    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }


    @Override
    protected void onDestroy() {
        // Only a call that has been enqueued is cancelled.
        if (updateCourseTrainTaskCall != null && updateCourseTrainTaskCall.isExecuted()) {
            updateCourseTrainTaskCall.cancel();
            updateCourseTrainTaskCall = null;
        }
        super.onDestroy();
    }
}
