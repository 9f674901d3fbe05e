/*
 * Checks the privacy agreement gate before the face photo. Tapping btn while cb is unchecked only
 * shows a toast. With cb checked, the screen finishes and starts FacePhotoActivity with the studio
 * id passed on as the string extra id.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaceProtocolActivityTest {

    /** Opened as the studio choice dialog opens it, with the chosen studio's id. */
    @Test
    public void goesOnToThePhotoOnlyOnceThePrivacyTermsAreAgreed() {
        TestSupport.server();
        TestSupport.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceProtocolActivity.class).putExtra("id", "1");
        FaceProtocolActivity activity = Robolectric.buildActivity(FaceProtocolActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn).performClick();
        TestSupport.waitUntil(() -> "请先同意用户隐私协议".equals(ShadowToast.getTextOfLatestToast()));
        // The only intent queued here has no component, so a null component shows that no screen
        // was started. Reading it also removes it from the queue, so the later read sees the photo
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivity().getComponent()); // only the permission request

        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
        activity.findViewById(R.id.btn).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        // Read after the screen is finishing, so the start must happen before finish or on the
        // same tap.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacePhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
    }
}
