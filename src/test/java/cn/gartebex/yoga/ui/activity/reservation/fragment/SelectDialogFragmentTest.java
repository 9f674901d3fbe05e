package cn.gartebex.yoga.ui.activity.reservation.fragment;

import android.content.Intent;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.activity.AuthMsgActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.FaceProtocolActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectDialogFragmentTest {

    @Test
    public void listsTheStudiosAndGoesOnToTheFaceTermsForTheFirst() {
        TestSupport.login("13800000001");
        AuthMsgActivity activity = Robolectric.setupActivity(AuthMsgActivity.class);
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(getMainLooper()).idle();
        SelectDialogFragment dialog = (SelectDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        MaterialSpinner sp = dialog.requireView().findViewById(R.id.sp);
        TestSupport.waitUntil(() -> sp.getItems() != null && !sp.getItems().isEmpty());
        assertEquals("栖心瑜伽馆（西湖店）", sp.getItems().get(0));
        dialog.requireView().findViewById(R.id.btn_ok).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaceProtocolActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
    }
}
