/*
 * Robolectric tests of the calendar sign-in screen, run against the Store that
 * TestSupport.server() returns. Each test logs a phone number in, presses the sign button and
 * waits for the toast. It then checks either the calendar drawn on a freshly built screen or the
 * punchClocks records in the store. signedToday searches the whole view tree for a
 * CalendarRecyclerView that marks today as signed.
 */
package cn.gartebex.yoga.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.rensarix.yoga.CalendarDay;
import cn.rensarix.yoga.CalendarRecyclerView;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalendarSignActivityTest {

    @Test
    public void theCalendarMarksTheDaySignedIn() {
        TestSupport.login("13900000032");
        Robolectric.buildActivity(CalendarSignActivity.class).setup().get().findViewById(R.id.btn_sign).performClick();
        TestSupport.waitUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second screen is built after the sign-in succeeds, so its calendar has to load the
        // signed state from the server instead of relying on the first screen redrawing itself.
        CalendarSignActivity activity = Robolectric.buildActivity(CalendarSignActivity.class).setup().get();
        TestSupport.waitUntil(() -> signedToday(activity.getWindow().getDecorView()));
    }

    /** Whether a month page of the calendar shows today as signed. */
    private static boolean signedToday(View v) {
        if (v instanceof CalendarRecyclerView) {
            // Both sides are formatted to yyyy-MM-dd in the default zone, so the time of day
            // stored in a CalendarDay's date does not matter for the match.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (CalendarDay day : ((CalendarRecyclerView) v).getAllDays()) {
                // Only days with isCurrentMonth true count, even when their date equals today.
                if (day.isCurrentMonth() && day.isSigned() && today.equals(new SimpleDateFormat("yyyy-MM-dd").format(day.getDate()))) {
                    return true;
                }
            }
        }
        // Depth-first search of the children. The instanceof check in the loop condition ends the
        // loop at once for a view that is not a ViewGroup, so a leaf with no match falls through
        // to false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (signedToday(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void signingInOncePerDay() {
        Store store = TestSupport.server();
        // a new number: the SMS login registers it, so it has not signed in today
        TestSupport.login("13900000031");
        CalendarSignActivity activity = Robolectric.buildActivity(CalendarSignActivity.class).setup().get();
        TextView id = activity.findViewById(R.id.tv_login_id);
        // The ID label shows the logged-in number only once the screen has loaded the user, so
        // signing before this could run without a session.
        TestSupport.waitUntil(() -> "ID:13900000031".equals(id.getText().toString()));

        activity.findViewById(R.id.btn_sign).performClick();
        TestSupport.waitUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the first press there is exactly one punchClocks record for this login.
        assertEquals(1, store.where("punchClocks", p -> "13900000031".equals(p.get("login").getAsString())).size());

        activity.findViewById(R.id.btn_sign).performClick();
        // A second press on the same day gets the already-signed toast from the server.
        TestSupport.waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at 1, so the repeated press adds no record.
        assertEquals(1, store.where("punchClocks", p -> "13900000031".equals(p.get("login").getAsString())).size());
    }
}
