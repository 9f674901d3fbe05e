package cn.gartebex.yoga;

import android.app.Application;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.application.BaseApplication;

import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * What the tests share: the stub API server, started once per JVM at the address of the app's
 * base_url setting, and a wait that runs the main looper while the server answers.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Logs the phone in through the app's own login page: sends the SMS code, reads it from the
     * server's store, agrees to the terms and taps log in. Returns the finished login screen.
     */
    public static LoginActivity login(String phone) {
        Store store = server();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText(phone);
        activity.findViewById(R.id.btn_get_code).performClick();
        waitUntil(() -> store.smsCode(phone) != null);
        ((EditText) activity.findViewById(R.id.et_code)).setText(store.smsCode(phone));
        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> UserInfoConstants.getUser() != null && activity.isFinishing());
        return activity;
    }

    public static Store server() {
        boolean newTest = newTestStarts();
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        StubServer.start(Uri.parse(baseUrl).getPort());
        if (newTest) {
            StubServer.store().reseed();
        }
        return StubServer.store();
    }

    private static Application lastApplication;

    /**
     * The first call in a test (each test has an Application of its own) forgets what earlier
     * tests left in the app's process-wide objects: their screens' EventBus subscriptions (their
     * screens are never destroyed), the IM stand-in's logins and groups, and the OkGo token header of their user; the server then goes
     * back to its seed.
     */
    private static boolean newTestStarts() {
        Application application = RuntimeEnvironment.getApplication();
        if (application == lastApplication) {
            return false;
        }
        lastApplication = application;
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
            Field im = V2TIMManager.class.getDeclaredField("instance");
            im.setAccessible(true);
            im.set(null, new V2TIMManager());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (UserInfoConstants.getUser() == null) {
            OkGo.getInstance().getCommonHeaders().clear();
        }
        return true;
    }

    /**
     * Whether the app's API clients, Retrofit's and OkGo's, have no call left queued or running,
     * so every reply has been posted to the main thread.
     */
    public static boolean noCallPending() {
        try {
            Object handler = Proxy.getInvocationHandler(BaseApplication.getAppApi());
            for (Field f : handler.getClass().getDeclaredFields()) {
                if (f.getType() == Retrofit.class) {
                    f.setAccessible(true);
                    Dispatcher d = ((OkHttpClient) ((Retrofit) f.get(handler)).callFactory()).dispatcher();
                    Dispatcher okGo = OkGo.getInstance().getOkHttpClient().dispatcher();
                    return d.runningCallsCount() == 0 && d.queuedCallsCount() == 0
                            && okGo.runningCallsCount() == 0 && okGo.queuedCallsCount() == 0;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no Retrofit behind the app's API");
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }
}
