/*
 * Opens the face result screen with data 0 and checks the failure title and the retake label. It
 * then checks that tapping the retake button closes the screen.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AuthResultActivityTest {

    /** Opened as the face photo screen opens it after a failed upload. */
    @Test
    public void aFailureOffersToTakeThePhotoAgain() {
        TestSupport.server();
        // FacePhotoActivityTest sees data 1 after a successful upload, so 0 is the failure case
        // here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthResultActivity.class).putExtra("data", 0);
        AuthResultActivity activity = Robolectric.buildActivity(AuthResultActivity.class, intent).setup().get();
        assertEquals("认证失败", ((TextView) activity.findViewById(R.id.tv)).getText().toString());
        TextView button = activity.findViewById(R.id.btn_ok);
        assertEquals("重新拍摄", button.getText().toString());
        button.performClick();
        TestSupport.waitUntil(activity::isFinishing);
    }
}
