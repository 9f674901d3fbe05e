package cn.gartebex.yoga;

import android.net.Uri;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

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

    public static Store server() {
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        StubServer.start(Uri.parse(baseUrl).getPort());
        return StubServer.store();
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
