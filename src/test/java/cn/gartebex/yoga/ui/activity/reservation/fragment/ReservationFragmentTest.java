package cn.gartebex.yoga.ui.activity.reservation.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lemon.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.OfflineActivity;
import cn.gartebex.yoga.ui.activity.reservation.activity.CancelAppointmentActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReservationFragmentTest {

    /**
     * Opens the studio list of the logged-in user's city and taps the first booking of the tab
     * (1 booked, 2 attended, 3 cancelled); returns the screen that the tap started.
     */
    public static Intent tapFirstRecord(int tab) {
        SPUtils.getInstance("local").put("city", "杭州");
        OfflineActivity activity = Robolectric.setupActivity(OfflineActivity.class);
        RecyclerView list = list(activity, tab);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        list.getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static RecyclerView list(OfflineActivity activity, int tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReservationFragment && f.requireArguments().getInt("status") == tab) {
                return f.requireView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void listsTheUsersBookingsAtTheStudioAndOpensTheCancelScreen() {
        TestSupport.login("13800000001");
        SPUtils.getInstance("local").put("city", "杭州");
        OfflineActivity activity = Robolectric.setupActivity(OfflineActivity.class);
        RecyclerView list = list(activity, 1);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        assertEquals("哈他瑜伽", ((TextView) list.getChildAt(0).findViewById(R.id.tv_course)).getText().toString());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CancelAppointmentActivity.class.getName(), next.getComponent().getClassName());
    }
}
