/*
 * Drives the group-class booking screen against the Store returned by TestSupport.server(). open
 * builds the screen with the extras the day list passes and waits for its card rows, and booking
 * looks up a matching applyRecords row with status 1. One test books slot 5 with the first card
 * and checks the stored record and the card's remaining classes. The other confirms without
 * choosing a card and expects only a toast.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.fragment.Schedule;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointmentActivityTest {

    /** The booking screen for the slot as the day list opens it, with its cards loaded. */
    private static AppointmentActivity open(Store store, String slot) {
        // The extras follow the day list: data is the slot id as an int, date is copied from that
        // slot's courseTables row's dataTime field, and id and activity are fixed at 1 and 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class)
                .putExtra("data", Integer.parseInt(slot)).putExtra("date", Store.str(store.byId("courseTables", slot), "dataTime"))
                .putExtra("id", 1).putExtra("activity", 0);
        AppointmentActivity activity = Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
        RecyclerView cards = activity.findViewById(R.id.rv);
        // The helper returns only once the card adapter holds exactly two items, so callers can
        // click row 0 straight away.
        TestSupport.waitUntil(() -> cards.getAdapter().getItemCount() == 2);
        return activity;
    }

    private static JsonObject booking(Store store, String login, String slot) {
        // A row counts only if login, slot id (dataId) and status 1 all match; any other status
        // gives null, which the second test relies on.
        return store.first("applyRecords", a -> login.equals(Store.str(a, "login")) && slot.equals(Store.str(a, "dataId")) && Store.num(a, "status") == 1);
    }

    @Test
    public void bookingWithACountCardStoresTheBookingAndUsesOneClass() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        AppointmentActivity activity = open(store, "5");
        assertEquals("阴瑜伽", ((TextView) activity.findViewById(R.id.tv_type1)).getText().toString());
        assertEquals("场馆电话：0571-88880001", ((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString());
        RecyclerView cards = activity.findViewById(R.id.rv);
        assertEquals("栖心20次卡", Schedule.texts(cards, R.id.tv_name).get(0));
        // Choosing the first card before tv_ok is the only step that separates this test from
        // withoutACardNothingIsBooked.
        cards.getChildAt(0).performClick();
        activity.findViewById(R.id.tv_ok).performClick();
        // peek leaves the started intent queued, so the next line's getNextStartedActivity can
        // still read it.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity().getComponent() != null);
        assertEquals(AppointmentResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(booking(store, "13800000001", "5"));
        // The expected 17 is one class fewer than the 18 that MyCardActivityTest shows for this
        // card.
        assertEquals(17, (int) Store.num(store.find("memberCards", "cardNo", "C0001"), "restCount"));
    }

    @Test
    public void withoutACardNothingIsBooked() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        AppointmentActivity activity = open(store, "5");
        activity.findViewById(R.id.tv_ok).performClick();
        // Idling the main looper runs the work the click posted, so the toast exists before it is
        // read.
        shadowOf(getMainLooper()).idle();
        assertEquals("请选择您的会员卡进行支付", ShadowToast.getTextOfLatestToast());
        assertNull(booking(store, "13800000001", "5"));
    }
}
