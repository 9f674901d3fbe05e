/*
 * Welcome screen that shows a skip button counting down from 3 and opens MainActivity when the
 * count reaches zero or the button is tapped. A handler message each second decrements count; flag
 * makes only the first tap count.
 */
package cn.gartebex.yoga.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;

/**
 * 引导页
 */
public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.btn_time)
    Button btnTime;
    private boolean flag;
    private int count = 3;

    @Override
    protected int getContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    @Override
    protected void initData() {
        btnTime.setText("跳过 " + count);
        // The first tick after one second shows "跳过 2"; the third reaches 0 and leaves for
        // MainActivity.
        mHandler.sendEmptyMessageDelayed(0, 1000);
        btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag) {
                    flag = true;
                    //倒计时
                    count = 1;
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            count--;
            if (count <= 0) {
                mHandler.removeMessages(0);
                //跳转主页面
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                btnTime.setText("跳过 " + count);
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so a closed welcome screen cannot start MainActivity later.
        mHandler.removeMessages(0);
        super.onDestroy();
    }
}
