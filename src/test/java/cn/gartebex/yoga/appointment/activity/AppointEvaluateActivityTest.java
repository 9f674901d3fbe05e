/*
 * Checks that the evaluation screen shows an existing comment for a personal course. It stores an
 * appraisal for seed booking 4 and marks that booking as appraised. It then opens the screen with
 * the same extras the signed-in tab passes, and waits until the comment and the course name
 * appear.
 */
package cn.gartebex.yoga.appointment.activity;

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
public class AppointEvaluateActivityTest {

    @Test
    public void anEvaluatedPersonalCourseShowsItsComment() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        // The appraisal is tied to booking 4 through courseRecordId, and each of its four option
        // scores is 4.
        JsonObject appraise = new JsonObject();
        appraise.addProperty("courseRecordId", 4);
        appraise.addProperty("content", "矫正效果明显");
        for (String option : new String[]{"optionOne", "optionTwo", "optionThree", "optionFour"}) {
            appraise.addProperty(option, 4);
        }
        store.add("appraises", appraise);
        // The stored record is marked as appraised, as the isAppraises extra below also says.
        store.byId("applyRecords", "4").addProperty("isAppraises", 1);
        // as the signed-in tab opens the seed attended personal booking 4
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointEvaluateActivity.class)
                .putExtra("id", 4).putExtra("type", 3).putExtra("isAppraises", 1);
        AppointEvaluateActivity activity = Robolectric.buildActivity(AppointEvaluateActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.tv_content);
        // Both texts arrive only after server replies, so each one is waited on rather than
        // asserted once.
        TestSupport.waitUntil(() -> "矫正效果明显".equals(content.getText().toString()));
        TestSupport.waitUntil(() -> "阴瑜伽私教课".equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString()));
    }
}
