package cn.gartebex.yoga.integral.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.GroupBuys;
import cn.gartebex.yoga.integral.Screens;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PtSucessActivityTest {

    @Test
    public void afterPayingShowsWhereTheGoodsGoAndLeadsToMyGroupBuys() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        String orderId = GroupBuys.paidOrder(store);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PtSucessActivity.class).putExtra("id", orderId);
        PtSucessActivity activity = Robolectric.buildActivity(PtSucessActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> Screens.texts(activity).contains("文三路100号5幢301"));
        assertTrue(Screens.texts(activity).contains("13800000001|"));

        Screens.tap(activity.findViewById(R.id.tv_order));
        Screens.started(activity, MyPtActivity.class);
    }
}
