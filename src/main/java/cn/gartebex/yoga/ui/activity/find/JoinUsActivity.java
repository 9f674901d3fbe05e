/*
 * The user picks studio or teacher on a RadioGroup, which also swaps the hints of the name and
 * description fields, and then taps submit. submit needs a logged-in user, a non-blank name and a
 * mobile number that RegexUtils accepts. It maps the three fields to the chosen endpoint's key
 * names and sends them with the user's token. The pending call is kept in applyCall so onDestroy
 * can cancel it.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.http.ResultCallback;
import cn.gartebex.yoga.util.RegexUtils;
import cn.gartebex.yoga.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 加入我们: applies to join the yoga pool as a studio (type 1, sent to addStudio) or as a teacher
 * (type 2, sent to addYogi). A sent application opens its review steps in JoinVerifyActivity.
 */
public class JoinUsActivity extends BaseActivity {
    private RadioGroup rgType;
    private EditText etName;
    private EditText etMobile;
    private EditText etDesc;
    /**
     * Holds only the latest request; a second tap on submit replaces it, so onDestroy cancels only
     * that one.
     */
    private Call<Result<String>> applyCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_join_us;
    }

    @Override
    protected boolean getPermissionValidate() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initHeader("加入我们");
        rgType = findViewById(R.id.rg_type);
        etName = findViewById(R.id.et_name);
        etMobile = findViewById(R.id.et_mobile);
        etDesc = findViewById(R.id.et_desc);
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than rb_studio, including -1 when nothing is checked, is treated as
                // a teacher; the listener only changes hints and keeps no state.
                boolean studio = checkedId == R.id.rb_studio;
                etName.setHint(studio ? "瑜伽馆名称" : "您的姓名");
                etDesc.setHint(studio ? "瑜伽馆简介（地址、课程等）" : "擅长的课程");
            }
        });
    }

    @Override
    protected void initData() {
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Checked before the form is read, since both endpoints need the user's token.
        LoginData user = UserInfoConstants.getUser();
        if (user == null) {
            ToastUtil.showSafeToast("请先登录");
            return;
        }
        // final so the callback can send the matching type; with no button checked the id is -1
        // and the form goes out as a teacher application.
        final boolean studio = rgType.getCheckedRadioButtonId() == R.id.rb_studio;
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String desc = etDesc.getText().toString().trim();
        // Only the name is required; an empty description is still sent, as an empty string.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showSafeToast(studio ? "请填写瑜伽馆名称" : "请填写姓名");
            return;
        }
        if (!RegexUtils.validateMobilePhone(mobile)) {
            ToastUtil.showSafeToast("请填写正确的手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The two endpoints take different keys for the same three inputs: name, mobile and
        // summary for a studio; nickName, yogiTel and course for a teacher.
        if (studio) {
            params.put("name", name);
            params.put("mobile", mobile);
            params.put("summary", desc);
            applyCall = appApi.addStudio(user.getToken(), params);
        } else {
            params.put("nickName", name);
            params.put("yogiTel", mobile);
            params.put("course", desc);
            applyCall = appApi.addYogi(user.getToken(), params);
        }
        applyCall.enqueue(new ResultCallback<String>("提交失败，请稍后再试") {
            @Override
            protected void onSuccess(String data) {
                ToastUtil.showSafeToast("提交成功，请等待审核");
                Intent intent = new Intent(getActivity(), JoinVerifyActivity.class);
                intent.putExtra("type", studio ? 1 : 2);
                startActivity(intent);
                // finish removes the form, so going back from JoinVerifyActivity does not return
                // to it.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // isExecuted is true once enqueue has run; cancelling then keeps onSuccess from starting
        // an activity after this one is destroyed.
        if (applyCall != null && applyCall.isExecuted()) {
            applyCall.cancel();
        }
        super.onDestroy();
    }
}
