package cn.gartebex.yoga.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.http.AMapAppApi;
import cn.gartebex.yoga.http.AppApi;
import cn.gartebex.yoga.ui.application.BaseApplication;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.util.AppManager;
import cn.gartebex.yoga.util.ToastUtil;

import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The template every screen fills in: beforeInitView, the layout from getContentView (views bound
 * by ButterKnife), initView, then initData. It colours the status bar, asks for storage access when
 * getPermissionValidate says so, and keeps the screen in AppManager's stack while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected AppApi appApi = BaseApplication.getAppApi();
    private Unbinder unbinder;
    private RequestPermissionCallBack permissionCallBack;
    private boolean keyBackExit;
    private long lastBackTime;

    /**
     * Told whether the permissions asked for through getPermissions were all granted.
     */
    public interface RequestPermissionCallBack {
        void granted();

        void denied();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        beforeInitView();
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(getContentView());
        unbinder = ButterKnife.bind(this);
        if (getStatusBarColor() != 0) {
            ImmersionBar.with(this).statusBarColor(getStatusBarColor()).fitsSystemWindows(true).init();
        }
        if (getPermissionValidate()) {
            for (String permission : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                    break;
                }
            }
        }
        initView(savedInstanceState);
        initData();
    }

    protected void beforeInitView() {
    }

    protected abstract int getContentView();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * The status bar's colour resource, or 0 to leave the bar as the theme draws it.
     */
    protected int getStatusBarColor() {
        return 0;
    }

    /**
     * Whether the screen asks for storage access when it opens.
     */
    protected boolean getPermissionValidate() {
        return true;
    }

    /**
     * Sets the window's system UI visibility flags (View.SYSTEM_UI_FLAG_*).
     */
    protected void setSystemUiMode(int mode) {
        getWindow().getDecorView().setSystemUiVisibility(mode);
    }

    /**
     * System UI mode 5 and the layout's header_widget showing title, whose return arrow closes
     * the screen.
     */
    protected HeaderWidget initHeader(String title) {
        setSystemUiMode(5);
        HeaderWidget headerWidget = findViewById(R.id.header_widget);
        headerWidget.setTitle(title);
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View v) {
                finish();
            }
        });
        return headerWidget;
    }

    /**
     * Asks for the permissions not yet granted, then tells the callback whether all are granted.
     */
    public void getPermissions(RequestPermissionCallBack callBack, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionCallBack = callBack;
                ActivityCompat.requestPermissions(this, permissions, 2);
                return;
            }
        }
        callBack.granted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 2 || permissionCallBack == null) {
            return;
        }
        RequestPermissionCallBack callBack = permissionCallBack;
        permissionCallBack = null;
        if (grantResults.length == 0) {
            callBack.denied();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callBack.denied();
                return;
            }
        }
        callBack.granted();
    }

    /**
     * With true, back leaves the screen only when pressed twice within two seconds.
     */
    public void setKeyBackExit(boolean keyBackExit) {
        this.keyBackExit = keyBackExit;
    }

    @Override
    public void onBackPressed() {
        if (keyBackExit && System.currentTimeMillis() - lastBackTime > 2000) {
            lastBackTime = System.currentTimeMillis();
            ToastUtil.showToast("再按一次退出");
            return;
        }
        super.onBackPressed();
    }

    public BaseActivity getActivity() {
        return this;
    }

    public AppApi getAppApi() {
        return appApi;
    }

    public AMapAppApi getAMapAppApi() {
        return BaseApplication.getAMapAppApi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().finishActivity(this);
    }
}
