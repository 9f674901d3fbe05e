/*
 * Shows the installed app's own icon, label and versionName, all read from PackageManager, with no
 * network request.
 */
package cn.gartebex.yoga.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;

/**
 * 关于我们: the app's icon, name and installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected boolean getPermissionValidate() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initHeader("关于我们");
    }

    @Override
    protected void initData() {
        ImageView ivLogo = findViewById(R.id.iv_logo);
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvVersion = findViewById(R.id.tv_version);
        PackageManager pm = getPackageManager();
        // Icon and label come from this package's ApplicationInfo, so the screen follows whatever
        // name and icon the installed build declares.
        ivLogo.setImageDrawable(getApplicationInfo().loadIcon(pm));
        tvName.setText(getApplicationInfo().loadLabel(pm));
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            tvVersion.setText("版本号 v" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package name must still catch the checked exception; if it
            // is thrown, the version row is removed rather than left blank.
            tvVersion.setVisibility(View.GONE);
        }
    }
}
