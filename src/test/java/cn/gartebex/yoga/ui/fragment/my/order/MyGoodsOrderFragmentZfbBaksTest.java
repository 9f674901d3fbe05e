/*
 * Hosts the goods-order page in MyOrderActivity's fl_measure container and compares its order rows
 * with the store. The all tab (constructor argument 0) is checked on first load. The unpaid tab
 * (argument 1) is checked after the activity is recreated, so the restored page must still filter
 * the same way.
 */
package cn.gartebex.yoga.ui.fragment.my.order;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.my.MyOrder2ActivityTest;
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
        // Expects the smaller of 10 and the user's goods-order count: 3 orders give 3 rows, 25
        // give 10.
        assertEquals(Math.min(10, mine), rcv.getAdapter().getItemCount());
    }

    @Test
    public void theUnpaidTabStillListsOnlyUnpaidOrdersAfterTheScreenIsRecreated() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        // A System.nanoTime suffix keeps this order number apart from every other order in the
        // store. State 1 marks it as the unpaid one, and the final count of 1 requires that the
        // user has no other order in that state.
        MyOrder2ActivityTest.deliveredOrder(store, "G-test-unpaid-" + System.nanoTime()).addProperty("state", 1);
        ActivityController<MyOrderActivity> host = Robolectric.buildActivity(MyOrderActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(R.id.fl_measure, new MyGoodsOrderFragmentZfbBaks(1)).commitNow();
        // On recreation the fragment manager builds a new page instance without the constructor
        // argument, so this checks that the tab survives the restore.
        host.recreate();
        // The page is fetched again from the new activity, because the instance added before
        // recreate belongs to the destroyed host.
        Fragment page = host.get().getSupportFragmentManager().findFragmentById(R.id.fl_measure);
        assertEquals(1, Views.rows(page.getView().findViewById(R.id.rcv_order_list)).getAdapter().getItemCount());
    }
}
