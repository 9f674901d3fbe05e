/*
 * Lets the user send a written feedback text to the server and closes the screen once the server
 * accepts it. The submit button trims the entered text, refuses empty input with a toast, then
 * posts it with the user's token through appApi.feedback. Outcomes are shown as toasts: the
 * server's own message on a rejected request, fixed texts for HTTP errors and network failure.
 * onDestroy cancels the most recent request if it is still held.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFeedbackActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Each submit replaces this with a new call, so only the latest one is cancelled in onDestroy.
     */
    private Call<Result<Object>> feedbackCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_feedback;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);

        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View backView) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes text of only spaces count as empty.
                final String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showSafeToast("请先填写反馈内容");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("content", content);
                // The request carries the token of the user held in UserInfoConstants and one
                // "content" field.
                feedbackCall = appApi.feedback(UserInfoConstants.getUser().getToken(), params);
                feedbackCall.enqueue(new Callback<Result<Object>>() {
                    @Override
                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                        if (response.isSuccessful()) {
                            Result<Object> result = response.body();
                            // Only a success flag in the body closes the screen; otherwise the
                            // server's message is shown and the text stays for another try.
                            if (result.isSuccess()) {
                                ToastUtil.showSafeToast("反馈成功，我们会及时为您处理");
                                finish();
                            } else ToastUtil.showSafeToast(result.getMessage());
                        } else ToastUtil.showSafeToast("反馈失败");
                    }

                    @Override
                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                        ToastUtil.showSafeToast("反馈失败，请重试");
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (null != feedbackCall) {
            // An enqueued call counts as executed, so a pending submit is cancelled before the
            // activity goes away.
            if (feedbackCall.isExecuted()) {
                feedbackCall.cancel();
                feedbackCall = null;
            }
        }
        super.onDestroy();
    }
}
