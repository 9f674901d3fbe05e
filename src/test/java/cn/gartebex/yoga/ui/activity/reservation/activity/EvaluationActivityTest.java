/*
 * Rates an attended class on the evaluation form. open sets record 1's status to 3 so it is listed
 * on the studio list's second tab, then builds the form from the intent that
 * ReservationFragmentTest.tapRecord gives for the 哈他瑜伽 row there. rate sets all four rating bars
 * to 5. One test stores a comment and checks the appraises row and the record's isAppraises flag;
 * the other leaves the comment empty and expects nothing stored.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import android.widget.EditText;

import androidx.appcompat.widget.AppCompatRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
public class EvaluationActivityTest {

    /** The rating form of the user's attended class, opened from the studio list's 已签到 tab. */
    private static EvaluationActivity open(Store store) {
        TestSupport.login("13800000001");
        // open edits the Store passed in, so callers must call TestSupport.server() first. The
        // edit must come before tapRecord looks the row up in tab 2.
        store.byId("applyRecords", "1").addProperty("status", 3);
        return Robolectric.buildActivity(EvaluationActivity.class, ReservationFragmentTest.tapRecord(2, "哈他瑜伽")).setup().get();
    }

    private static void rate(EvaluationActivity activity) {
        // All four bars get the full 5, so the comment is the only input that differs between the
        // two tests.
        for (int id : new int[]{R.id.acrb1, R.id.acrb2, R.id.acrb3, R.id.acrb4}) {
            ((AppCompatRatingBar) activity.findViewById(id)).setRating(5);
        }
    }

    @Test
    public void ratingAnAttendedClassStoresTheEvaluation() {
        Store store = TestSupport.server();
        EvaluationActivity activity = open(store);
        ((EditText) activity.findViewById(R.id.et_evaluation)).setText("老师讲解很细致");
        rate(activity);
        activity.findViewById(R.id.tv_ok).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
        assertEquals("老师讲解很细致", Store.str(store.find("appraises", "courseRecordId", "1"), "content"));
        // isAppraises becomes 1 on the same record whose id the appraises row holds as
        // courseRecordId.
        assertEquals(1, (int) Store.num(store.byId("applyRecords", "1"), "isAppraises"));
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        Store store = TestSupport.server();
        EvaluationActivity activity = open(store);
        rate(activity);
        activity.findViewById(R.id.tv_ok).performClick();
        // Idling runs the click's posted work so the toast can be read at once.
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入评价的内容", ShadowToast.getTextOfLatestToast());
        assertTrue(store.all("appraises").isEmpty());
    }
}
