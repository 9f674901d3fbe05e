/*
 * Checks the feedback screen. A non-blank message is sent with the user's login, a success toast
 * is shown and the screen finishes. Whitespace-only text gets a prompt toast instead and the
 * screen stays open.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyFeedbackActivityTest {

    @Test
    public void sendsTheFeedbackAndCloses() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        MyFeedbackActivity activity = Robolectric.setupActivity(MyFeedbackActivity.class);
        ((EditText) activity.findViewById(R.id.et_content)).setText("课程视频能否加字幕");
        activity.findViewById(R.id.btn_submit).performClick();
        // Waits for the finish, which follows the server's answer, before reading the toast and
        // the store.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("反馈成功，我们会及时为您处理", ShadowToast.getTextOfLatestToast());
        // The store must hold a feedback with this exact content under the logged-in user.
        assertTrue(store.all("feedbacks").stream().anyMatch(f -> "课程视频能否加字幕".equals(Store.str(f, "content"))
                && "13800000001".equals(Store.str(f, "login"))));
    }

    @Test
    public void blankFeedbackIsNotSent() {
        TestSupport.server();
        TestSupport.login("13800000001");
        MyFeedbackActivity activity = Robolectric.setupActivity(MyFeedbackActivity.class);
        ((EditText) activity.findViewById(R.id.et_content)).setText("   ");
        activity.findViewById(R.id.btn_submit).performClick();
        // Asserted right after the click with no wait, so the blank check happens on the click
        // itself before any request.
        assertEquals("请先填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
