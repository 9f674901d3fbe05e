package cn.gartebex.yoga.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.ui.fragment.login.LoginFragment;
import cn.gartebex.yoga.ui.fragment.login.RegisterFragment;
import cn.gartebex.yoga.util.LoginUtils;

/**
 * 登录/注册: hosts the login page and the register page, switched by the two tabs at the top.
 * MainActivity opens it with the "position" extra and request code position + 4096; after a login
 * it gets that code back as the result code with "position" in the data, and switches the tab.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG_LOGIN = "login";
    private static final String TAG_REGISTER = "register";

    private TextView tvLogin;
    private TextView tvRegister;
    private Fragment loginFragment;
    private Fragment registerFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean getPermissionValidate() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvLogin = findViewById(R.id.tv_login);
        tvRegister = findViewById(R.id.tv_register);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        // After a restore the fragment manager still holds both pages.
        loginFragment = fm.findFragmentByTag(TAG_LOGIN);
        registerFragment = fm.findFragmentByTag(TAG_REGISTER);
        if (loginFragment == null || registerFragment == null) {
            loginFragment = new LoginFragment();
            registerFragment = new RegisterFragment();
            fm.beginTransaction()
                    .add(R.id.fl_content, loginFragment, TAG_LOGIN)
                    .add(R.id.fl_content, registerFragment, TAG_REGISTER)
                    .commit();
        }
        // The login page first; after a restore, the page that was showing.
        showPage(loginFragment.isHidden() && !registerFragment.isHidden());
    }

    @Override
    protected void initData() {
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(false);
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(true);
            }
        });
    }

    private void showPage(boolean register) {
        getSupportFragmentManager().beginTransaction()
                .show(register ? registerFragment : loginFragment)
                .hide(register ? loginFragment : registerFragment)
                .commit();
        tvLogin.setTextColor(register ? Color.parseColor("#999999") : Color.parseColor("#333333"));
        tvRegister.setTextColor(register ? Color.parseColor("#333333") : Color.parseColor("#999999"));
    }

    /**
     * Called by LoginFragment once the user is saved: refreshes the cached home info, tells the
     * screens that listen for a login, and closes with the result the opener expects.
     */
    public void onLoginSuccess() {
        LoginUtils.requestHomeInfo(appApi);
        EventBus.getDefault().post(new MyUserEvent());
        EventBus.getDefault().post("refresh_login");

        int position = getIntent().getIntExtra("position", -1);
        if (position >= 0) {
            Intent data = new Intent();
            data.putExtra("position", position);
            setResult(position + 4096, data);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }
}
