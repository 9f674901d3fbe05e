/*
 * Checks QRCodeOffActivity, where a logged-in manager types a user coupon's check number and
 * confirms it. A valid unused number opens QRCodeResultActivity with the number as extra "data2"
 * and leaves the stored user coupon in state 2. An empty field or a number already in state 2 only
 * raises a toast.
 */
package cn.gartebex.yoga.ui.activity.my.coupon;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QRCodeOffActivityTest {

    @Test
    public void aManagerChecksOffACouponByItsNumber() {
        Store store = TestSupport.server();
        // Coupon 4 goes to a different login from the one that checks it off, so the checker is
        // not the owner.
        JsonObject uc = MyCouponActivityTest.give(store, "13800000003", 4);
        TestSupport.login("13800000002");
        QRCodeOffActivity activity = Robolectric.setupActivity(QRCodeOffActivity.class);
        ((EditText) activity.findViewById(R.id.et_code)).setText(Store.str(uc, "checkNo"));
        activity.findViewById(R.id.tv_ok).performClick();
        Intent[] next = new Intent[1];
        // Polls because the start follows the server's reply. Intents without a component are
        // passed over, and the last matching intent is kept.
        TestSupport.waitUntil(() -> {
            Intent i = shadowOf(activity).getNextStartedActivity();
            next[0] = i != null && i.getComponent() != null ? i : next[0];
            return next[0] != null;
        });
        assertEquals(QRCodeResultActivity.class.getName(), next[0].getComponent().getClassName());
        // The result screen gets the same check number under "data2", which
        // QRCodeResultActivityTest feeds in by hand.
        assertEquals(Store.str(uc, "checkNo"), next[0].getStringExtra("data2"));
        // state is read from the record give() returned, so it shows the change the check-off made
        // in the Store.
        assertEquals(2, Store.num(uc, "state"), 0);
    }

    @Test
    public void anEmptyOrUsedNumberIsRefused() {
        Store store = TestSupport.server();
        JsonObject uc = MyCouponActivityTest.give(store, "13800000003", 4);
        // Setting state 2 on the returned record makes this coupon count as already used before
        // any check.
        uc.addProperty("state", 2);
        TestSupport.login("13800000002");
        QRCodeOffActivity activity = Robolectric.setupActivity(QRCodeOffActivity.class);
        // The first confirm runs with the field left empty, so it is refused before any lookup.
        activity.findViewById(R.id.tv_ok).performClick();
        TestSupport.waitUntil(() -> "核销码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_code)).setText(Store.str(uc, "checkNo"));
        // The second confirm uses a real check number whose coupon is in state 2, and is refused
        // with a different toast.
        activity.findViewById(R.id.tv_ok).performClick();
        TestSupport.waitUntil(() -> "核销码不存在或已使用".equals(ShadowToast.getTextOfLatestToast()));
    }
}
