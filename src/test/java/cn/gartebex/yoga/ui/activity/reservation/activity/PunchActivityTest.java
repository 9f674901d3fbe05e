/*
 * Signs in to a training course for today. The screen for id 1 is awaited until getCanSign is
 * true. Tapping tv_ok then turns the label from 打卡 to 已打卡, stores today's educateSigns row with
 * state 2, and shows 21 in tv_num.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PunchActivityTest {

    @Test
    public void signingInTodayIsStoredAndShownAsSigned() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunchActivity.class).putExtra("id", 1);
        PunchActivity activity = Robolectric.buildActivity(PunchActivity.class, intent).setup().get();
        TextView ok = activity.findViewById(R.id.tv_ok);
        // The button is tapped only after getCanSign turns true, which happens some time after the
        // screen starts.
        TestSupport.waitUntil(() -> activity.getCanSign());
        assertEquals("瑜伽教培200小时", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("打卡", ok.getText().toString());
        ok.performClick();
        shadowOf(getMainLooper()).idle();
        // Today is formatted as yyyy-MM-dd with the default time zone, the form the row's dateTime
        // field is compared in.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        TestSupport.waitUntil(() -> "已打卡".equals(ok.getText().toString()));
        // The row is picked by date alone, and its state must be 2 after the sign.
        assertEquals(2, (int) Store.num(store.first("educateSigns", s -> today.equals(Store.str(s, "dateTime"))), "state"));
        assertEquals("21", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
    }
}
