/*
 * Tests the rating screen for seed booking 2, an attended group class. Full ratings with a comment
 * are saved as an appraise record and mark the booking rated. An empty comment is stopped with a
 * toast and saves nothing. open() waits for the signed-in status, so the screen has its data
 * before any tap.
 */
package cn.gartebex.yoga.appointment.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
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
import cn.gartebex.yoga.appointment.AppointTests;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LeagueEvaluateActivityTest {

    /** Opened as the signed-in tab opens the seed attended group booking 2. */
    private LeagueEvaluateActivity open() {
        TestSupport.server();
        TestSupport.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeagueEvaluateActivity.class)
                .putExtra("id", 2).putExtra("type", 1).putExtra("isAppraises", 0);
        LeagueEvaluateActivity activity = Robolectric.buildActivity(LeagueEvaluateActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> "已签到".equals(((TextView) activity.findViewById(R.id.tv_status)).getText().toString()));
        return activity;
    }

    @Test
    public void savesTheRatingsAndComment() {
        LeagueEvaluateActivity activity = open();
        // All four rating bars are set to 5, though optionOne is the only one read back.
        for (int id : new int[]{R.id.acrb1, R.id.acrb2, R.id.acrb3, R.id.acrb4}) {
            ((RatingBar) activity.findViewById(id)).setRating(5f);
        }
        ((EditText) activity.findViewById(R.id.et)).setText("老师讲解细致");
        AppointTests.click(activity.findViewById(R.id.tv_evaluate));
        // The screen finishes after saving; the test waits for that before reading the store.
        TestSupport.waitUntil(activity::isFinishing);
        Store store = TestSupport.server();
        JsonObject appraise = store.find("appraises", "courseRecordId", "2");
        assertEquals("老师讲解细致", Store.str(appraise, "content"));
        assertEquals(5.0, Store.num(appraise, "optionOne"), 0);
        // The stored booking 2 has isAppraises 1 afterwards, although the screen was opened with
        // 0.
        assertEquals(1, (int) Store.num(store.byId("applyRecords", "2"), "isAppraises"));
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        LeagueEvaluateActivity activity = open();
        AppointTests.click(activity.findViewById(R.id.tv_evaluate));
        // The toast is checked straight after the tap, and the appraises list must still be empty.
        assertEquals("请输入评价的内容", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.server().all("appraises").isEmpty());
    }
}
