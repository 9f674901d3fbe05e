/*
 * Checks that QRCodeResultActivity, started with a check number in extra "data2", looks it up and
 * shows the coupon's owner, phone, name and price. The first test uses a user coupon that give()
 * makes for seed coupon 1. The second uses a check number already in the seed data. Each test
 * waits on one field and then reads the others at once.
 */
package cn.gartebex.yoga.ui.activity.my.coupon;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QRCodeResultActivityTest {

    @Test
    public void showsTheOwnerAndTheCouponOfTheCheckNumber() {
        Store store = TestSupport.server();
        // The owner's login differs from the logged-in checker, so the phone shown is the owner's,
        // not the viewer's.
        JsonObject uc = MyCouponActivityTest.give(store, "13800000003", 1);
        TestSupport.login("13800000002");
        // The intent is built by hand in the same form that QRCodeOffActivity starts it with, the
        // number under "data2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeResultActivity.class).putExtra("data2", Store.str(uc, "checkNo"));
        QRCodeResultActivity activity = Robolectric.buildActivity(QRCodeResultActivity.class, intent).setup().get();
        TextView user = activity.findViewById(R.id.tv_user_name);
        // Polls on the owner's name because it is filled only after the lookup; the remaining
        // fields are asserted without waiting.
        TestSupport.waitUntil(() -> "静心".equals(user.getText().toString()));
        assertEquals("13800000003", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("新人满100减20", ((TextView) activity.findViewById(R.id.tv_coupon_name)).getText().toString());
        assertEquals("20元", ((TextView) activity.findViewById(R.id.tv_coupon_price)).getText().toString());
    }

    @Test
    public void theSeedsStudioCouponShowsItsPrice() {
        TestSupport.server();
        TestSupport.login("13800000002");
        // This check number comes from the seed data rather than from give().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeResultActivity.class).putExtra("data2", "800001");
        QRCodeResultActivity activity = Robolectric.buildActivity(QRCodeResultActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_coupon_name);
        TestSupport.waitUntil(() -> "到店体验课一节".equals(name.getText().toString()));
        assertEquals("99元", ((TextView) activity.findViewById(R.id.tv_coupon_price)).getText().toString());
    }
}
