/*
 * Checks CourseDialog's trial-class sign-up over VenueActivity for studio 1. The dialog loads the
 * class types into its spinner. With a name typed, the confirm button stores a learnApplies record
 * holding the login's mobile, the chosen class type's dictId and the studio id.
 */
package cn.gartebex.yoga.ui.activity.reservation;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.activity.VenueActivity;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseDialogTest {

    /** No screen opens this dialog; it is shown on a studio's page with the studio id as its tag. */
    @Test
    public void signingUpForATrialClassStoresTheApplication() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenueActivity.class).putExtra("id", 1);
        // VenueActivity is started with studio id 1 under "id", so the dialog has a studio page to
        // sit on.
        VenueActivity activity = Robolectric.buildActivity(VenueActivity.class, intent).setup().get();
        CourseDialog dialog = new CourseDialog();
        dialog.show(activity.getSupportFragmentManager(), "1");
        // Idling the main looper runs the pending show transaction, so requireView() below has a
        // view.
        shadowOf(getMainLooper()).idle();
        MaterialSpinner sp = dialog.requireView().findViewById(R.id.sp_study);
        // The spinner items come from a request, so the test polls until the list is present and
        // not empty.
        TestSupport.waitUntil(() -> sp.getItems() != null && !sp.getItems().isEmpty());
        assertEquals("哈他瑜伽体验课", sp.getItems().get(0));
        ((EditText) dialog.requireView().findViewById(R.id.et_name)).setText("林小瑜");
        dialog.requireView().findViewById(R.id.tv_ok).performClick();
        TestSupport.waitUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject apply = store.find("learnApplies", "name", "林小瑜");
        // The mobile comes from the login, since no phone is typed into the dialog.
        assertEquals("13800000001", Store.str(apply, "mobile"));
        // dictId 1 matches the first spinner item, which stays selected because the test never
        // changes it.
        assertEquals(1, (int) Store.num(apply, "dictId"));
        // studioId 1 matches the tag "1" passed to show().
        assertEquals(1, (int) Store.num(apply, "studioId"));
    }
}
