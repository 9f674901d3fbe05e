/*
 * Checks CustomAnObjActivity's goal form. With its six fields filled, it saves a trainGoals record
 * for the login and finishes with result code 17. With a field left empty, it names that field in
 * a toast and stays open.
 */
package cn.gartebex.yoga.ui.activity.practice;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomAnObjActivityTest {

    @Test
    public void savesTheGoalAndReturnsCode17() {
        Store store = TestSupport.server();
        TestSupport.login("13800000003");
        CustomAnObjActivity activity = Robolectric.setupActivity(CustomAnObjActivity.class);
        // Five numeric fields get 12, while et_dates gets a time of day and is set separately.
        int[] fields = {R.id.et_days, R.id.et_times, R.id.et_videos, R.id.et_weights, R.id.et_steps};
        for (int id : fields) {
            ((EditText) activity.findViewById(id)).setText("12");
        }
        ((EditText) activity.findViewById(R.id.et_dates)).setText("06:00");
        activity.findViewById(R.id.btn_custom).performClick();
        // Finishing marks the end of the save; the result code and the stored record are read only
        // after it.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(17, shadowOf(activity).getResultCode());
        JsonObject goal = store.find("trainGoals", "login", "13800000003");
        // trainDays holds the 12 typed into the form, and getUpTime holds the time from et_dates
        // unchanged.
        assertEquals(12, goal.get("trainDays").getAsInt());
        assertEquals("06:00", goal.get("getUpTime").getAsString());
    }

    @Test
    public void anEmptyFieldIsNamed() {
        TestSupport.login("13800000003");
        CustomAnObjActivity activity = Robolectric.setupActivity(CustomAnObjActivity.class);
        ((EditText) activity.findViewById(R.id.et_days)).setText("30");
        // Only et_days is filled, so the toast asks for the daily practice count, the next field
        // that is still empty.
        activity.findViewById(R.id.btn_custom).performClick();
        assertEquals("请先填写每天练习次数", ShadowToast.getTextOfLatestToast());
        // The activity stays open after a refused submit.
        assertTrue(!activity.isFinishing());
    }
}
