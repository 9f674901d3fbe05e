package cn.gartebex.yoga.ui.fragment.my.order;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.my.MyOrderActivity;
import cn.gartebex.yoga.ui.activity.my.Views;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyGoodsOrderFragmentZfbBaksTest {

    @Test
    public void theAllTabListsEveryGoodsOrderOfTheUser() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        // no screen hosts this older page; it belongs in the order screen it casts its host to
        MyOrderActivity host = Robolectric.setupActivity(MyOrderActivity.class);
        MyGoodsOrderFragmentZfbBaks page = new MyGoodsOrderFragmentZfbBaks(0);
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_measure, page).commitNow();
        RecyclerView rcv = Views.rows(page.getView().findViewById(R.id.rcv_order_list));
        int mine = store.where("goodsOrders", o -> "13800000001".equals(Store.str(o, "login"))).size();
        assertEquals(Math.min(10, mine), rcv.getAdapter().getItemCount());
    }
}
