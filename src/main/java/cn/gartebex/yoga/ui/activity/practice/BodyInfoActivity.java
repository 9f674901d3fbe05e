/*
 * Lets the user view and submit eight body measurements. initData wires two buttons: one opens
 * CubicLineChartActivity, and the other checks the fields, parses them as floats and calls submit,
 * or opens LoginActivity with request code 4112 when no user is stored. When a user exists,
 * initData also loads the saved measurements into the fields. After login returns,
 * onActivityResult rebuilds the params from the field text and submits them. submit redirects to
 * login on a 401 error body and allows one automatic resend through resubmitted.
 */
package cn.gartebex.yoga.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.BodyData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.ResultError;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.my.CubicLineChartActivity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BodyInfoActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.et_chest)
    EditText etChest;
    @BindView(R.id.et_waist)
    EditText etWaist;
    @BindView(R.id.et_buttocks)
    EditText etButtocks;
    @BindView(R.id.et_bmi)
    EditText etBmi;
    @BindView(R.id.btn_data_table)
    Button btnDataTable;
    @BindView(R.id.et_heartRate)
    EditText etHeartRate;
    @BindView(R.id.et_max_heart_rate)
    EditText etMaxHeartRate;
    @BindView(R.id.btn_add_data)
    Button btnAddData;
    @BindView(R.id.et_height)
    EditText etHeight;

    /**
     * The request that loads the stored measurements. It is kept so onDestroy can cancel it.
     */
    private Call<Result<BodyData>> trainBodyDataCall;
    /**
     * The latest submit request. An automatic resend overwrites it.
     */
    private Call<Result<String>> addTrainBodyDataCall;
    /**
     * Set to false before each submission the user starts, and set to true just before the single
     * automatic resend. This way a second non-401 error does not resend again.
     */
    private boolean resubmitted;

    @Override
    protected int getContentView() {
        return R.layout.activity_body_info;
    }

    @Override
    protected boolean getPermissionValidate() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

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
        // Opens the chart screen with no extras.
        btnDataTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CubicLineChartActivity.class);
                startActivity(intent);
            }
        });
        btnAddData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 体重
                String weight = etWeight.getText().toString().trim();
                // The fields are checked in order, and the first empty one shows its toast and
                // stops. So each tap reports at most one missing field.
                if (TextUtils.isEmpty(weight)) {
                    ToastUtil.showSafeToast("请先填写体重");
                    return;
                }
                // 胸围
                String chest = etChest.getText().toString().trim();
                if (TextUtils.isEmpty(chest)) {
                    ToastUtil.showSafeToast("请先填写胸围");
                    return;
                }
                // 腰围
                String waist = etWaist.getText().toString().trim();
                if (TextUtils.isEmpty(waist)) {
                    ToastUtil.showSafeToast("请先填写腰围");
                    return;
                }
                // 臀围
                String buttocks = etButtocks.getText().toString().trim();
                if (TextUtils.isEmpty(buttocks)) {
                    ToastUtil.showSafeToast("请先填写臀围");
                    return;
                }
                // 身体质量指数BMI
                String bmi = etBmi.getText().toString().trim();
                if (TextUtils.isEmpty(bmi)) {
                    ToastUtil.showSafeToast("请先填写身体质量指数");
                    return;
                }
                // 身高
                String height = etHeight.getText().toString().trim();
                if (TextUtils.isEmpty(height)) {
                    ToastUtil.showSafeToast("请先填写身高");
                    return;
                }
                // 静息心率
                String hr = etHeartRate.getText().toString().trim();
                if (TextUtils.isEmpty(hr)) {
                    ToastUtil.showSafeToast("请先填写静息心率");
                    return;
                }
                // 最大心率
                String mhr = etMaxHeartRate.getText().toString().trim();
                if (TextUtils.isEmpty(mhr)) {
                    ToastUtil.showSafeToast("请先填写最大心率");
                    return;
                }

                // Parsing happens only after every field is non-empty. A value like "65.5" parses
                // to 65.5f, while text such as "abc" throws NumberFormatException, which shows a
                // toast and sends nothing.
                Map<String, Object> params = new HashMap<>();
                try {
                    params.put("weight", Float.parseFloat(weight));
                    params.put("chest", Float.parseFloat(chest));
                    params.put("waist", Float.parseFloat(waist));
                    params.put("buttocks", Float.parseFloat(buttocks));
                    params.put("bmi", Float.parseFloat(bmi));
                    params.put("height", Float.parseFloat(height));
                    params.put("heartRate", Float.parseFloat(hr));
                    params.put("maxHeartRate", Float.parseFloat(mhr));
                } catch (NumberFormatException e) {
                    ToastUtil.showSafeToast("请填写有效的数字");
                    return;
                }

                // With no stored user, the parsed params are dropped. After login,
                // onActivityResult reads the fields again.
                if (UserInfoConstants.getUser() == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 4112);
                } else {
                    // userId is the stored user's login value. It is added only after every field
                    // has parsed.
                    params.put("userId", UserInfoConstants.getUser().getLoginMobileUserVo().getLogin());
                    resubmitted = false;
                    submit(params);
                }
            }
        });

        // With no user there is nothing to load, so the fields keep their layout content.
        if (UserInfoConstants.getUser() == null) {
            return;
        }
        // Fetches the last saved measurements using the current user's token and login.
        trainBodyDataCall = appApi.findTrainBodyData(UserInfoConstants.getUser().getToken(), UserInfoConstants.getUser().getLoginMobileUserVo().getLogin());
        trainBodyDataCall.enqueue(new Callback<Result<BodyData>>() {
            @Override
            public void onResponse(Call<Result<BodyData>> call, Response<Result<BodyData>> response) {
                if (response.isSuccessful()) {
                    Result<BodyData> result = response.body();
                    // The fields are filled only when the server reports success with data. Each
                    // value is written with String.valueOf, which overwrites anything typed before
                    // the response arrived.
                    if (result.isSuccess() && result.getData() != null) {
                        BodyData data = result.getData();
                        etWeight.setText(String.valueOf(data.getWeight()));
                        etChest.setText(String.valueOf(data.getChest()));
                        etWaist.setText(String.valueOf(data.getWaist()));
                        etButtocks.setText(String.valueOf(data.getButtocks()));
                        etBmi.setText(String.valueOf(data.getBmi()));
                        etHeight.setText(String.valueOf(data.getHeight()));
                        etHeartRate.setText(String.valueOf(data.getHeartRate()));
                        etMaxHeartRate.setText(String.valueOf(data.getMaxHeartRate()));
                    }
                }
            }

            // On a network failure the fields stay unchanged and no message is shown.
            @Override
            public void onFailure(Call<Result<BodyData>> call, Throwable t) {

            }
        });
    }

    /**
     * Sends params with the stored user's token. The click handler and onActivityResult both check
     * that a user is stored before calling this.
     */
    private void submit(Map<String, Object> params) {
        addTrainBodyDataCall = appApi.addTrainBodyData(UserInfoConstants.getUser().getToken(), params);
        addTrainBodyDataCall.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                if (response.isSuccessful()) {
                    Result<String> result = response.body();
                    if (result.isSuccess()) {
                        ToastUtil.showSafeToast("身体数据提交成功");
                    } else {
                        // The server answered but rejected the data, so its own message is shown.
                        ToastUtil.showSafeToast(result.getMessage());
                    }
                } else {
                    // For a non-2xx response the error body is parsed as ResultError. A 401 code
                    // sends the user to login with code 4112 and returns. Any other code submits
                    // the same params again once and still shows the failure toast. An IOException
                    // while reading the body also ends in the failure toast.
                    Gson gson = new Gson();
                    try {
                        ResultError result = gson.fromJson(response.errorBody().string(), ResultError.class);
                        if (result != null && result.getCode() == 401) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivityForResult(intent, 4112);
                            return;
                        } else if (!resubmitted) {
                            // The flag is set before the recursive call, so the resend's own error
                            // response takes the other branch.
                            resubmitted = true;
                            submit(params);
                        }
                    } catch (IOException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    ToastUtil.showSafeToast("提交身体数据失败");
                }
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                // A network failure or a cancelled call shows the failure toast without any
                // resend.
                ToastUtil.showSafeToast("提交身体数据失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code 4112 is handled. Any other code does nothing beyond the base
        // class.
        switch (requestCode) {
            case 4112:
                // Data is submitted only if login returned an intent and a user is now stored.
                // Otherwise the field text is left as it is.
                if (data != null && UserInfoConstants.getUser() != null) {
                    ToastUtil.showSafeToast("登录成功，正在提交数据");
                    // 体重
                    String weight = etWeight.getText().toString().trim();
                    // 胸围
                    String chest = etChest.getText().toString().trim();
                    // 腰围
                    String waist = etWaist.getText().toString().trim();
                    // 臀围
                    String buttocks = etButtocks.getText().toString().trim();
                    // 身体质量指数BMI
                    String bmi = etBmi.getText().toString().trim();
                    // 身高
                    String height = etHeight.getText().toString().trim();
                    // 静息心率
                    String hr = etHeartRate.getText().toString().trim();
                    // 最大心率
                    String mhr = etMaxHeartRate.getText().toString().trim();

                    // Builds the same keys as the click handler from the current field text,
                    // adding userId first.
                    Map<String, Object> params = new HashMap<>();
                    params.put("userId", UserInfoConstants.getUser().getLoginMobileUserVo().getLogin());
                    params.put("weight", Float.parseFloat(weight));
                    params.put("chest", Float.parseFloat(chest));
                    params.put("waist", Float.parseFloat(waist));
                    params.put("buttocks", Float.parseFloat(buttocks));
                    params.put("bmi", Float.parseFloat(bmi));
                    params.put("height", Float.parseFloat(height));
                    params.put("heartRate", Float.parseFloat(hr));
                    params.put("maxHeartRate", Float.parseFloat(mhr));
                    // This counts as a new submission, so the one automatic resend is allowed
                    // again.
                    resubmitted = false;
                    submit(params);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the load request if it has been enqueued.
        if (trainBodyDataCall != null) {
            if (trainBodyDataCall.isExecuted()) {
                trainBodyDataCall.cancel();
                trainBodyDataCall = null;
            }
        }
        // Only the latest submit call is tracked, so an earlier submit that was overwritten by a
        // resend is not cancelled here.
        if (addTrainBodyDataCall != null) {
            if (addTrainBodyDataCall.isExecuted()) {
                addTrainBodyDataCall.cancel();
                addTrainBodyDataCall = null;
            }
        }
        super.onDestroy();
    }
}
