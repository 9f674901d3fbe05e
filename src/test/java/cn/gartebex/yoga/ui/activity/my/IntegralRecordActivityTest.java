/*
 * Checks that the integral record list puts the user's newest record first. The expected row comes
 * from the store: the user's integralRecords are sorted by createTime, compared as text, newest
 * first. The first row's count and date must match that record.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Comparator;
import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IntegralRecordActivityTest {

    @Test
    public void theNewestRecordOfTheUserComesFirst() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        IntegralRecordActivity activity = Robolectric.setupActivity(IntegralRecordActivity.class);
        RecyclerView rv = Views.rows(activity.findViewById(R.id.rcv_integral_list));
        List<JsonObject> mine = store.where("integralRecords", o -> "13800000001".equals(Store.str(o, "login")));
        mine.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "createTime")).reversed());
        TextView count = rv.getChildAt(0).findViewById(R.id.tv_integral_count);
        // The count is shown with a plus sign and cut to an int, so a stored 20.0 is expected as
        // "+20".
        assertEquals("+" + (int) Store.num(mine.get(0), "integralCount"), count.getText().toString());
        assertEquals("时间：" + Store.str(mine.get(0), "createTime"), ((TextView) rv.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
    }
}
