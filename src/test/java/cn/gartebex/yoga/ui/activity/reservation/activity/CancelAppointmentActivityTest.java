/*
 * Cancels booking record 1 through the cancel screen. The screen is built from the intent
 * ReservationFragmentTest.tapRecord yields for the 哈他瑜伽 row of tab 1. Its confirm button opens a
 * dialog, and tap presses that dialog's 确定 button, found by its text rather than by id. The test
 * then checks the toast, the record's status and the card's remaining classes.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.fragment.ReservationFragmentTest;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CancelAppointmentActivityTest {

    /**
     * Searches depth first from root for a TextView whose text equals text exactly and returns
     * that view's performClick result. It returns false when nothing in the tree matches, so a
     * missing button fails the assertTrue instead of throwing.
     */
    static boolean tap(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            // If a matching view has no click listener, performClick gives false and the loop in
            // the parent goes on to later siblings.
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void confirmingCancelsTheBookingAndGivesTheClassBack() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        CancelAppointmentActivity activity = Robolectric.buildActivity(CancelAppointmentActivity.class,
                ReservationFragmentTest.tapRecord(1, "哈他瑜伽")).setup().get();
        assertEquals("哈他瑜伽", ((TextView) activity.findViewById(R.id.tv_type1)).getText().toString());
        assertEquals("日期：" + Store.moved("2026-12-17"), ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        activity.findViewById(R.id.tv_ok).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // Status 2 marks the cancelled record, against 1 for a live booking in
        // AppointmentActivityTest. The 19 is one more than the 18 the card list test shows.
        assertEquals(2, (int) Store.num(store.byId("applyRecords", "1"), "status"));
        assertEquals(19, (int) Store.num(store.find("memberCards", "cardNo", "C0001"), "restCount"));
    }
}
