/*
 * Follows a teacher's application from the join form to the review screen and checks the first
 * step shown, and checks that a guest opening the review screen gets no steps. Submitting the form
 * finishes it and starts the review screen, whose intent is then reopened through FindUi.open.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinVerifyActivityTest {

    @Test
    public void aTeachersApplicationShowsAsAReviewStep() {
        TestSupport.login("13800000004");
        JoinUsActivity apply = Robolectric.setupActivity(JoinUsActivity.class);
        ((RadioButton) apply.findViewById(R.id.rb_teacher)).setChecked(true);
        ((EditText) apply.findViewById(R.id.et_name)).setText("王老师");
        ((EditText) apply.findViewById(R.id.et_mobile)).setText("13800000004");
        ((EditText) apply.findViewById(R.id.et_desc)).setText("流瑜伽");
        apply.findViewById(R.id.btn_submit).performClick();
        // The form finishes only once the submission is answered, so the started intent is read
        // after that.
        TestSupport.waitUntil(apply::isFinishing);
        Intent next = FindUi.started(apply, JoinVerifyActivity.class);
        // A teacher's application leads to the review screen with type 2.
        assertEquals(2, next.getIntExtra("type", 0));

        // The started intent is reused to open the review screen as the app would.
        JoinVerifyActivity activity = FindUi.open(JoinVerifyActivity.class, next);
        RecyclerView steps = activity.findViewById(R.id.rcv_list);
        TestSupport.waitUntil(() -> steps.getAdapter() != null);
        steps.measure(0, 0);
        steps.layout(0, 0, 1080, 4000);
        assertEquals("入驻申请已提交，等待审核", ((TextView) steps.getChildAt(0).findViewById(R.id.content_name)).getText().toString());
    }

    @Test
    public void aGuestSeesNoSteps() {
        TestSupport.server();
        JoinVerifyActivity activity = Robolectric.setupActivity(JoinVerifyActivity.class);
        // Queued work is run first, so an adapter still null shows a guest gets no steps.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) activity.findViewById(R.id.rcv_list)).getAdapter());
    }
}
