/*
 * Checks that CustomObjActivity shows the logged-in user's goals once they load. Its button opens
 * the CustomAnObjActivity form.
 */
package cn.gartebex.yoga.ui.activity.practice;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomObjActivityTest {

    @Test
    public void showsTheGoalsFromTheServerAndOpensTheGoalForm() {
        TestSupport.login("13800000001");
        CustomObjActivity activity = Robolectric.setupActivity(CustomObjActivity.class);
        TextView days = activity.findViewById(R.id.tv_days);
        // Polls on the fixed prefix, since the number after it comes from the loaded goal; for
        // this user, 20 days.
        TestSupport.waitUntil(() -> days.getText().toString().startsWith("坚持练习"));
        assertEquals("坚持练习20天", days.getText().toString());
        activity.findViewById(R.id.btn_cobj).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomAnObjActivity.class.getName(), next.getComponent().getClassName());
    }
}
