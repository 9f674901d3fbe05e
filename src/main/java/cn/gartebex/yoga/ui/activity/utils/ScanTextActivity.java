/*
 * Shows a scanned string that the scanner routed to plain display, passed in the can_copy_content
 * extra; WPA Wi-Fi codes are reduced to a labelled password, and any other text is shown
 * unchanged.
 */
package cn.gartebex.yoga.ui.activity.utils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

public class ScanTextActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.tv_can_copy)
    TextView tvCanCopy;

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_scan_text;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);

        // The header's return button simply closes the screen.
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

        String text = getIntent().getStringExtra("can_copy_content");
        // Only strings that start with the exact WPA prefix and contain P: are parsed. For
        // WIFI:T:WPA;S:Home;P:"abc";; the part after P: is "abc";; and the part before its first
        // semicolon is "abc", which loses its quotes to give abc.
        if (text.startsWith("WIFI:T:WPA;") && text.contains("P:")) {

            // If nothing follows P:, the split yields one element and index 1 throws; the catch
            // then leaves the original text to be shown.
            try {
                String password = text.split("P:")[1].split(";")[0];
                if (password.startsWith("\"") && password.endsWith("\"")) {
                    password = password.substring(1, password.length() - 1);
                }
                text = "WIFI密码为：" + password;
            } catch (Exception e) {

            }
        }

        tvCanCopy.setText(text);
    }

}
