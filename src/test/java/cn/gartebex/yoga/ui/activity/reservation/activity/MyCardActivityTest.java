/*
 * Lists the logged-in user's cards and checks each card's title and balance text in adapter order;
 * the count card shows 次 and the time card shows 天.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.fragment.Schedule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest {

    @Test
    public void listsTheUsersCardsWithWhatIsLeftOnThem() {
        TestSupport.login("13800000001");
        MyCardActivity activity = Robolectric.setupActivity(MyCardActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv);
        // The wait only needs a first item; comparing whole lists then fixes both the order and
        // the number of rows.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("栖心20次卡", "栖心年卡"), Schedule.texts(list, R.id.tv_title));
        assertEquals(Arrays.asList("18次", "200天"), Schedule.texts(list, R.id.tv_balance));
    }
}
