/*
 * Checks that the campaign rules screen, given campaign 1 from the stub Store as "data", fills its
 * ll container with views built from the campaign's rule images.
 */
package cn.gartebex.yoga.ui.activity.ac;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.fragment.integral.bean.AcingBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A campaign's rules, opened by the campaign page with the campaign in "data": one picture per rule image.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleActivityTest {

    @Test
    public void showsEachRuleImage() {
        // No user is logged in for this test; the only input to the screen is the bean in the
        // intent.
        AcingBean bean = new Gson().fromJson(TestSupport.server().find("integralActivities", "integralActivityId", "1"), AcingBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RuleActivity.class).putExtra("data", bean);
        RuleActivity activity = Robolectric.buildActivity(RuleActivity.class, intent).setup().get();
        LinearLayout ll = activity.findViewById(R.id.ll);
        // Exactly two children are expected and the second must be an ImageView; the type of the
        // first child is not checked.
        assertEquals(2, ll.getChildCount());
        assertTrue(ll.getChildAt(1) instanceof ImageView);
    }
}
