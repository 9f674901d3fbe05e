/*
 * Starts AuthMsgActivity, presses its OK button and polls until a SelectDialogFragment with a view
 * shows 栖心瑜伽馆（西湖店） in its spinner. Pressing the dialog's own OK button must then start
 * FaceProtocolActivity with id "1" as a string extra.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.activity.AuthMsgActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.FaceProtocolActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectDialogFragmentTest {

    /** Opened from the face record screen: the studios the user holds a card at, the first one chosen. */
    @Test
    public void goesOnToTheFaceTermsForTheChosenStudio() {
        TestSupport.server();
        TestSupport.login("13800000001");
        AuthMsgActivity activity = Robolectric.setupActivity(AuthMsgActivity.class);
        activity.findViewById(R.id.btn_ok).performClick();
        // A one-element array lets the lambda store the fragment it finds, since a lambda can only
        // capture effectively final locals.
        Fragment[] dialog = new Fragment[1];
        TestSupport.waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof SelectDialogFragment && f.getView() != null) {
                    dialog[0] = f;
                }
            }
            // The spinner text is part of the check, so the wait lasts until the studio is shown,
            // not just until the dialog exists.
            return dialog[0] != null && "栖心瑜伽馆（西湖店）".contentEquals(((TextView) dialog[0].requireView().findViewById(R.id.sp)).getText());
        });

        dialog[0].requireView().findViewById(R.id.btn_ok).performClick();
        TestSupport.waitUntil(() -> {
            // getNextStartedActivity removes the intent it returns, so each poll consumes one
            // start; earlier starts are passed over until FaceProtocolActivity with id "1"
            // appears.
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent() != null && FaceProtocolActivity.class.getName().equals(next.getComponent().getClassName())
                    && "1".equals(next.getStringExtra("id"));
        });
    }
}
