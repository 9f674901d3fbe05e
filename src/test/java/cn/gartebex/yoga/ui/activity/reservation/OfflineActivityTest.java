/*
 * Checks OfflineActivity, which lists a city's studios in a spinner and opens the chosen studio's
 * VenueActivity. openInHangzhou logs in, saves a city and grants location and storage permissions,
 * then waits for studio id 1. From there the tests open that studio or switch city through the
 * picker dialog. A city without studios gives a toast and starts nothing.
 */
package cn.gartebex.yoga.ui.activity.reservation;

import android.Manifest;
import android.view.View;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lemon.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.my.Views;
import cn.gartebex.yoga.ui.activity.reservation.activity.VenueActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineActivityTest {

    @Test
    public void theSavedCityListsItsStudiosAndOpensTheFirst() {
        OfflineActivity activity = openInHangzhou();
        MaterialSpinner sp = activity.findViewById(R.id.sp);
        assertEquals("栖心瑜伽馆（西湖店）", sp.getItems().get(0));
        // ll_venue opens the selected studio. Idling the looper runs the work posted by the click
        // before the started intent is read.
        activity.findViewById(R.id.ll_venue).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(VenueActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingShanghaiInTheCityPickerListsItsStudio() {
        OfflineActivity activity = openInHangzhou();
        // ll_address opens the city picker as a dialog; idling lets it show so getLatestDialog
        // finds it.
        activity.findViewById(R.id.ll_address).performClick();
        shadowOf(getMainLooper()).idle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the province wheel to 上海市; its city wheel then holds 上海市 alone
        Views.firstWheel(picker).setValue(1);
        // Confirming makes the activity load the new city's studios; the wait on venue id 2 marks
        // that the load is done.
        Views.byText(picker, "确定").performClick();
        TestSupport.waitUntil(() -> activity.getVenueId() == 2);
        assertEquals("莲花瑜伽生活馆", ((MaterialSpinner) activity.findViewById(R.id.sp)).getItems().get(0));
    }

    /** Logged in, with 杭州 saved as the city and the permissions granted; waits for its first studio. */
    private static OfflineActivity openInHangzhou() {
        TestSupport.login("13800000001");
        // The city is saved under key "city" in the "local" SPUtils store before setup, so the
        // activity is created with it already in place.
        SPUtils.getInstance("local").put("city", "杭州");
        // Location and storage permissions are granted before the activity is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OfflineActivity activity = Robolectric.setupActivity(OfflineActivity.class);
        // Venue id 1 is the first studio for this city; waiting on it means the list has loaded
        // and a studio is selected.
        TestSupport.waitUntil(() -> activity.getVenueId() == 1);
        return activity;
    }

    @Test
    public void aCityWithoutStudiosOpensNoStudioPage() {
        TestSupport.login("13800000001");
        SPUtils.getInstance("local").put("city", "北京");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OfflineActivity activity = Robolectric.setupActivity(OfflineActivity.class);
        // No venue id can be waited on for a city without studios, so the test waits for the
        // spinner items to be set, even as an empty list.
        TestSupport.waitUntil(() -> ((MaterialSpinner) activity.findViewById(R.id.sp)).getItems() != null);
        activity.findViewById(R.id.ll_venue).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("所选城市没有瑜伽馆", ShadowToast.getTextOfLatestToast());
        // The toast takes the place of the studio page, and no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
