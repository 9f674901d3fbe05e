/*
 * Checks the favourites screen: two collect records for a fresh login must show a news item in one
 * list and a studio in the other, and a studio row opens its detail screen.
 */
package cn.gartebex.yoga.ui.activity.my;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.find.YogaPoolDetailActivity;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyStoreActivityTest {

    @Test
    public void showsTheCollectedNewsAndStudiosAndOpensAStudio() {
        Store store = TestSupport.server();
        // One record per type, both pointing at dataId 1; the assertions below expect one in the
        // news list and one in the studio list.
        for (String type : new String[]{"2", "3"}) {
            JsonObject collect = new JsonObject();
            collect.addProperty("login", "13900009601");
            collect.addProperty("type", type);
            collect.addProperty("dataId", 1);
            store.add("collects", collect);
        }
        TestSupport.login("13900009601");
        MyStoreActivity activity = Robolectric.setupActivity(MyStoreActivity.class);
        RecyclerView news = activity.findViewById(R.id.rcv_news_list);
        RecyclerView halls = activity.findViewById(R.id.rcv_hall_list);
        // Only the news list is awaited; the studio list is read right after without a wait of its
        // own.
        TestSupport.waitUntil(() -> Rows.filled(news));
        assertTrue(Rows.texts(news, R.id.tv_title).contains("瑜伽练习的五个常见误区"));
        assertTrue(Rows.texts(halls, R.id.tv_name).contains("栖心瑜伽馆（西湖店）"));
        // Row 0 exists as a view because Rows.texts has just laid the studio list out.
        halls.getChildAt(0).performClick();
        assertEquals(YogaPoolDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
