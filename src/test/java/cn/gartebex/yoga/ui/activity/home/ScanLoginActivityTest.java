/*
 * Exercises the QR-code login confirmation against the stub server. In the first test a code
 * seeded in the Store is confirmed by a signed-in user, the screen finishes, and the store row
 * records that login. In the second test an unknown code leaves the screen open with the refusal
 * reason shown and only the OK button visible. open() wraps the uuid in a ScanBean with an image
 * URL and builds the activity through setup(), so the screen is resumed before any tap.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.utils.ScanBean;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The QR-code login confirmation, opened by the scanner with the scanned code in "data".
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginActivityTest {

    private static ScanLoginActivity open(String uuid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanLoginActivity.class);
        intent.putExtra("data", new ScanBean(uuid, "http://127.0.0.1/img/qr.png"));
        return Robolectric.buildActivity(ScanLoginActivity.class, intent).setup().get();
    }

    @Test
    public void confirmingSignsTheScannedCodeInAsTheUser() {
        Store store = TestSupport.server();
        JsonObject qr = new JsonObject();
        // The nanoTime suffix gives each run a fresh uuid, so no earlier row can match.
        qr.addProperty("uuid", "qr-" + System.nanoTime());
        qr.addProperty("state", 0);
        store.add("qrLogins", qr);
        TestSupport.login("13800000003");

        ScanLoginActivity activity = open(qr.get("uuid").getAsString());
        assertEquals("扫码登录", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.btn_login).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("扫码登录成功", ShadowToast.getTextOfLatestToast());
        // The login is read from the same JsonObject that was added to the store, so the server's
        // change shows on it directly.
        assertEquals("13800000003", qr.get("login").getAsString());
    }

    @Test
    public void anUnknownCodeShowsTheServersReasonAndOnlyOk() {
        TestSupport.login("13800000003");
        ScanLoginActivity activity = open("no-such-code");
        activity.findViewById(R.id.btn_login).performClick();
        TextView state = activity.findViewById(R.id.tv_state);
        // The refusal text comes from the server reply, so it is waited for.
        TestSupport.waitUntil(() -> state.getText().toString().contains("二维码已失效"));
        // On failure the confirm button is hidden, OK is shown, and the activity stays open.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_ok).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
