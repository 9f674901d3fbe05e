/*
 * Drives MyCouponActivity's tabbed coupon lists against the Store from TestSupport and holds
 * helpers that the other coupon tests reuse. coupon() clones seed coupon 1 into a new coupon
 * record and give() links a coupon to a login as an unused user coupon. tab() finds the list
 * fragment for a state, and row() polls that list until a row shows the text. The tests create and
 * give coupons before setting up the activity whose list should show them.
 */
package cn.gartebex.yoga.ui.activity.my.coupon;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.my.Views;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    /** The list of the tab whose "data" argument is state (1 unused ... 4 not claimed). */
    static RecyclerView tab(MyCouponActivity activity, int state) {
        // Each tab is a fragment whose arguments hold its state under "data". Fragments without
        // arguments are skipped, and the first fragment that matches is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("data") == state) {
                return Views.rows(f.getView().findViewById(R.id.rv));
            }
        }
        // Throws instead of returning null, so a missing tab fails the test with its state in the
        // message.
        throw new AssertionError("no tab " + state);
    }

    /** A new coupon like coupon 1 under the given name and lineFlag; returns its id. */
    static int coupon(Store store, String name, int lineFlag) {
        // Starting from seed coupon 1 gives the new coupon every other field of that coupon.
        JsonObject c = Store.copy(store.byId("coupons", "1"));
        // Once its id is removed, the record gets its id from store.add, and the id is read back
        // only after the add.
        c.remove("id");
        c.addProperty("name", name);
        c.addProperty("lineFlag", lineFlag);
        store.add("coupons", c);
        // couponId mirrors the new id, so id 7 gives couponId 7. It can only be set after
        // store.add, because that is when the id exists.
        c.addProperty("couponId", (int) Store.num(c, "id"));
        return (int) Store.num(c, "id");
    }

    /** The row of the list that shows the text. */
    static android.view.View row(RecyclerView rv, String text) {
        // A one-element array lets the lambda below record the row, since a local captured by a
        // lambda must be effectively final.
        android.view.View[] found = new android.view.View[1];
        // Polls because the rows can appear after setup. Each pass scans all current children, and
        // if several rows show the text, the last one scanned is kept.
        TestSupport.waitUntil(() -> {
            Views.rows(rv);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (Views.byText(rv.getChildAt(i), text) != null) {
                    found[0] = rv.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Gives the user the coupon, unused, with a check number of its own. */
    public static JsonObject give(Store store, String login, int couponId) {
        // The user coupon starts in state 1, the state of the unused tab, with readFlag 0.
        JsonObject uc = new JsonObject();
        uc.addProperty("login", login);
        uc.addProperty("couponId", couponId);
        uc.addProperty("state", 1);
        uc.addProperty("readFlag", 0);
        // System.nanoTime gives each call a check number of its own, which the check-off and
        // result tests read back from the returned record.
        uc.addProperty("checkNo", String.valueOf(System.nanoTime()));
        // Returns the record from store.add. QRCodeOffActivityTest reads its state after a
        // check-off and sees the change there, so the tests treat it as the stored record itself.
        return store.add("userCoupons", uc);
    }

    @Test
    public void claimingACouponOfTheLastTabAddsItToTheUser() {
        Store store = TestSupport.server();
        TestSupport.login("13800000004");
        // Counts this login's user coupons before the claim, so the assert below can require
        // exactly one more.
        int before = store.where("userCoupons", c -> "13800000004".equals(Store.str(c, "login"))).size();
        MyCouponActivity activity = Robolectric.setupActivity(MyCouponActivity.class);
        // Tab 4 holds the coupons not claimed yet; tv_use on its first row claims that coupon.
        RecyclerView rv = tab(activity, 4);
        rv.getChildAt(0).findViewById(R.id.tv_use).performClick();
        // The success toast marks the end of the claim, so the count is compared only after it
        // appears.
        TestSupport.waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, store.where("userCoupons", c -> "13800000004".equals(Store.str(c, "login"))).size());
        // a coupon good for 30 days from claiming shows them all on the day it is claimed
        android.view.View row = row(tab(Robolectric.setupActivity(MyCouponActivity.class), 1), "新人满100减20");
        // A fresh activity is set up so its unused tab loads again and includes the claimed
        // coupon.
        assertEquals("有效期：30天", ((TextView) row.findViewById(R.id.tv_validity_time)).getText().toString());
    }

    @Test
    public void anUnusedCouponOpensItsDetail() {
        Store store = TestSupport.server();
        TestSupport.login("13800000014");
        // With lineFlag 2, a click on the whole row leads to OfflineCouponDetailActivity, unlike
        // the lineFlag 1 coupon in CouponDetailActivityTest.
        JsonObject uc = give(store, "13800000014", coupon(store, "满100减20 到店", 2));
        MyCouponActivity activity = Robolectric.setupActivity(MyCouponActivity.class);
        row(tab(activity, 1), "满100减20 到店").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfflineCouponDetailActivity.class.getName(), next.getComponent().getClassName());
        OfflineCouponDetailActivity detail = Robolectric.buildActivity(OfflineCouponDetailActivity.class, next).setup().get();
        // The detail screen shows this user coupon's own check number, the one give() drew from
        // nanoTime.
        assertEquals(Store.str(uc, "checkNo"), ((TextView) detail.findViewById(R.id.tv_code)).getText().toString());
        // The condition text comes from the fields copied from seed coupon 1.
        assertEquals("满100元可用", ((TextView) detail.findViewById(R.id.tv_coupon_request)).getText().toString());
    }
}
