package cn.gartebex.yoga.ui.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.greendao.DaoMaster;
import cn.gartebex.yoga.greendao.DaoSession;
import cn.gartebex.yoga.http.AMapAppApi;
import cn.gartebex.yoga.http.AppApi;
import cn.gartebex.yoga.util.UIUtils;

import com.lemon.utils.Utils;
import com.lzy.okgo.OkGo;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the app-wide state the screens share (the greenDAO session, the Retrofit
 * clients, the studio picked on the booking tab) and tracks whether any screen is in the foreground.
 */
public class BaseApplication extends Application {
    /**
     * Web-service key sent with the district look-ups; the AMap base URL is the amap_base_url setting.
     */
    public static String aMapWebKey = "amap-web-key";
    /**
     * Studio picked on the booking tab; later booking calls send it as studioId.
     */
    public static int studioid;

    private static AppApi appApi;
    private static AMapAppApi aMapAppApi;

    private DaoSession daoSession;
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        UIUtils.init(this);
        Utils.init(this);
        LoginData user = UserInfoConstants.getUser();
        if (user != null) {
            OkGo.getInstance().getCommonHeaders().put("token", user.getToken());
        }
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "yoga.db").getWritableDb()).newSession();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Whether one of the app's screens is started (visible).
     */
    public boolean isForeground() {
        return startedActivities > 0;
    }

    /**
     * Base of the QR-code login address: the API server.
     */
    public static String getScanUrl() {
        return UIUtils.getBaseUrl();
    }

    /**
     * WeChat mini program type for shared cards: 0 is the released version.
     */
    public static int getminiprogramType() {
        return 0;
    }

    public static synchronized AppApi getAppApi() {
        if (appApi == null) {
            appApi = create(UIUtils.getBaseUrl()).create(AppApi.class);
        }
        return appApi;
    }

    public static synchronized AMapAppApi getAMapAppApi() {
        if (aMapAppApi == null) {
            aMapAppApi = create(UIUtils.getContext().getString(R.string.amap_base_url)).create(AMapAppApi.class);
        }
        return aMapAppApi;
    }

    /** Callbacks run on the main thread, as Retrofit does on a device (the screens touch views in them). */
    private static Retrofit create(String baseUrl) {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).callbackExecutor(main::post).build();
    }
}
