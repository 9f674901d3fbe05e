/*
 * Checks the order screen's course and goods pages, each with child fragments for tabs, against
 * orders in the stub server. Helpers seed orders that sort newest, find a tab's list through the
 * fragment managers, and drive the goods return dialog. Tests act on the first laid-out row, then
 * poll the store's order objects and toasts to see the server's changes. From the tests, course
 * tab 0 holds all orders and tab 1 unpaid ones; goods tab 1 is unpaid and tab 3 delivered. The
 * state values the tests rely on are 1 unpaid, 2 paid, 9 received and 12 returned.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.entity.GoodsOrderListData;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.activity.mall.LogisticsActivity;
import cn.gartebex.yoga.ui.fragment.my.order.CourseOrderFragment;
import cn.gartebex.yoga.ui.fragment.my.order.GoodsOrderFragment;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrder2ActivityTest {

    /** The order list of the tab at index in the course (0) or goods (1) page, laid out. */
    static RecyclerView list(MyOrder2Activity activity, Class<? extends Fragment> page, int tab) {
        // The last fragment of the page class wins; if none matches, host stays null and the next
        // line throws.
        Fragment host = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                host = f;
            }
        }
        // The tab index selects among the page's child fragments in their manager's order.
        Fragment child = host.getChildFragmentManager().getFragments().get(tab);
        // Views.rows is relied on to lay out the list so its children can be read right away.
        return Views.rows(child.getView().findViewById(R.id.rcv_order_list));
    }

    static JsonObject unpaidOrder(Store store, String login, double sum) {
        JsonObject o = new JsonObject();
        // nanoTime makes the order number differ on each call; the same value goes into num and
        // outTradeNo.
        String no = "T" + System.nanoTime();
        o.addProperty("login", login);
        o.addProperty("courseId", 3);
        o.addProperty("jhiType", 3);
        o.addProperty("productName", "测试课程");
        o.addProperty("count", 1);
        o.addProperty("num", no);
        o.addProperty("outTradeNo", no);
        o.addProperty("sum", sum);
        // State 1 is the unpaid state that the course unpaid tab lists and that payment moves to
        // 2.
        o.addProperty("state", 1);
        // A 2099 date with a nanoTime suffix sorts after every seeded date, so this order is row 0
        // of its tab.
        o.addProperty("createdDate", "2099-01-01 00:00:00." + System.nanoTime());
        return store.add("orders", o);
    }

    @Test
    public void courseOrdersShowTheUsersOrdersAndAPaidOneOpensItsCourse() {
        TestSupport.login("13800000001");
        MyOrder2Activity activity = Robolectric.setupActivity(MyOrder2Activity.class);
        RecyclerView rcv = list(activity, CourseOrderFragment.class, 0);
        // The last row whose name matches wins; with no match, row stays null and the state check
        // throws.
        View row = null;
        for (int i = 0; i < rcv.getChildCount(); i++) {
            TextView name = rcv.getChildAt(i).findViewById(R.id.tv_goods_name);
            if ("肩颈放松阴瑜伽".equals(name.getText().toString())) {
                row = rcv.getChildAt(i);
            }
        }
        assertEquals("支付完成", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // a paid course order opens its course
        row.performClick();
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseItemDetailActivity.class.getName(), next.getComponent().getClassName());
        // The seeded paid order for this name belongs to course 2.
        assertEquals(2, next.getIntExtra("course_id", 0));
    }

    @Test
    public void anUnpaidCourseOrderIsPaidFromTheBalance() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        JsonObject order = unpaidOrder(store, "13800000001", 10);
        // Captured before paying, so the check can expect exactly 10 less.
        double before = Store.num(store.find("users", "login", "13800000001"), "balance");
        MyOrder2Activity activity = Robolectric.setupActivity(MyOrder2Activity.class);
        // Tab 1 lists unpaid course orders, and the new order's 2099 date puts it first.
        RecyclerView rcv = list(activity, CourseOrderFragment.class, 1);
        assertEquals("测试课程", ((TextView) rcv.getChildAt(0).findViewById(R.id.tv_goods_name)).getText().toString());
        rcv.getChildAt(0).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((RadioButton) pay.findViewById(R.id.rb_balance)).setChecked(true);
        pay.findViewById(R.id.btn_add_data).performClick();
        // Waits for a second dialog, not the pay one, that also has a confirm button.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != pay && ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_data) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_data).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("支付成功"));
        // Read from the object the add returned, which the test relies on to reflect the server's
        // change to state 2.
        assertEquals(2, Store.num(order, "state"), 0);
        // For example, a balance of 100 must drop to 90; the 0.001 margin covers double rounding.
        assertEquals(before - 10, Store.num(store.find("users", "login", "13800000001"), "balance"), 0.001);
        // the unpaid tab shows its page 1 again, without the paid order
        TestSupport.waitUntil(() -> !"测试课程".equals(((TextView) Views.rows(rcv).getChildAt(0).findViewById(R.id.tv_goods_name)).getText().toString()));
    }

    @Test
    public void searchingCourseOrdersKeepsTheOnesWhoseNameHasTheText() {
        TestSupport.login("13800000001");
        MyOrder2Activity activity = Robolectric.setupActivity(MyOrder2Activity.class);
        RecyclerView rcv = list(activity, CourseOrderFragment.class, 0);
        ((android.widget.EditText) activity.findViewById(R.id.et_search)).setText("燃脂");
        activity.findViewById(R.id.btn_search).performClick();
        // Only one seeded course order has "燃脂" in its name.
        TestSupport.waitUntil(() -> rcv.getAdapter().getItemCount() == 1);
        // The result is unused; the call is for the layout, so child 0 exists below.
        Views.rows(rcv);
        assertEquals("燃脂塑形进阶计划", ((TextView) rcv.getChildAt(0).findViewById(R.id.tv_goods_name)).getText().toString());
    }

    /** A goods order being delivered (state 7), newest of the user's. */
    public static JsonObject deliveredOrder(Store store, String id) {
        // Copies a seeded goods order so the new one keeps its items and state, and drops the id
        // so add assigns a new one.
        JsonObject order = Store.copy(store.find("goodsOrders", "subOrderId", "G20240310001-1"));
        order.remove("id");
        order.addProperty("orderId", id);
        // The sub-order id is the order id with "-1", the same pattern the pay test later checks.
        order.addProperty("subOrderId", id + "-1");
        // A 2099 time with a nanoTime suffix makes it the newest, so it is row 0 on its tabs.
        order.addProperty("createTime", "2099-01-01 00:00:00." + System.nanoTime());
        return store.add("goodsOrders", order);
    }

    /** Opens the return dialog of the first goods order, with its first item picked. */
    static Dialog returnDialog() {
        MyOrder2Activity activity = Robolectric.setupActivity(MyOrder2Activity.class);
        RecyclerView rcv = list(activity, GoodsOrderFragment.class, 0);
        // Tab 0 lists all goods orders, and row 0 is the newest one.
        rcv.getChildAt(0).findViewById(R.id.btn_return).performClick();
        // Polls for the dialog that has the reason field, since it appears after the click is
        // handled.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_reason) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Opens the item picker, a popup window whose content is a ListView.
        dialog.findViewById(R.id.tv_select).performClick();
        android.widget.ListView goods = (android.widget.ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picks the item at position 0; no row view is passed.
        goods.performItemClick(null, 0, 0);
        return dialog;
    }

    static void sendReturn(Dialog dialog, JsonObject order, Store store) {
        ((android.widget.EditText) dialog.findViewById(R.id.et_reason)).setText("尺码不合适");
        ((android.widget.EditText) dialog.findViewById(R.id.et_name)).setText("林瑜");
        ((android.widget.EditText) dialog.findViewById(R.id.et_mobile)).setText("13800000001");
        dialog.findViewById(R.id.btn_add_data).performClick();
        // State 12 is what the order reaches once the server takes the return.
        TestSupport.waitUntil(() -> Store.num(order, "state") == 12);
        // The refund is matched to the order by sub-order id, and it must carry the typed reason.
        JsonObject refund = store.first("refunds", x -> Store.str(order, "subOrderId").equals(Store.str(x, "subOrderId")));
        assertEquals("尺码不合适", Store.str(refund, "refundDesc"));
    }

    @Test
    public void aGoodsOrderIsReturnedWithTheReasonAndContact() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        // The nanoTime suffix keeps the ids apart from earlier runs' orders.
        JsonObject order = deliveredOrder(store, "G-test-return-" + System.nanoTime());
        sendReturn(returnDialog(), order, store);
    }

    @Test
    public void theReturnKeepsTheItemPickedBeforeThePickerWasReopenedAndClosed() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        JsonObject order = deliveredOrder(store, "G-test-return-" + System.nanoTime());
        Dialog dialog = returnDialog();
        // Reopens the picker and dismisses it without picking, so only the earlier pick is left to
        // send.
        dialog.findViewById(R.id.tv_select).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        sendReturn(dialog, order, store);
    }

    @Test
    public void aDeliveredOrderOpensItsLogistics() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        JsonObject order = deliveredOrder(store, "G-test-logistics-" + System.nanoTime());
        MyOrder2Activity activity = Robolectric.setupActivity(MyOrder2Activity.class);
        // Tab 3 lists delivered goods orders.
        RecyclerView rcv = list(activity, GoodsOrderFragment.class, 3);
        rcv.getChildAt(0).findViewById(R.id.btn_logistics).performClick();
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());
        // The next screen gets the row's order data as a serializable extra, with the same
        // sub-order id.
        assertEquals(Store.str(order, "subOrderId"), ((GoodsOrderListData.PageDataBean) next.getSerializableExtra("orderListData")).getSubOrderId());
    }

    @Test
    public void anUnpaidGoodsOrderGoesToPayUnderTheIdsTheResetGives() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        JsonObject order = deliveredOrder(store, "G-test-pay-" + System.nanoTime());
        String old = Store.str(order, "orderId");
        // Changed after adding, and before the screen loads, so the order is listed as unpaid.
        order.addProperty("state", 1);
        MyOrder2Activity activity = Robolectric.setupActivity(MyOrder2Activity.class);
        RecyclerView rcv = list(activity, GoodsOrderFragment.class, 1);
        rcv.getChildAt(0).findViewById(R.id.btn_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_data).performClick();
        // the pay request finds the order under its new ids; no pay app is installed here
        TestSupport.waitUntil(() -> ShadowToast.showedToast("请先安装微信") || ShadowToast.showedToast("请先安装支付宝"));
        // After paying, the sub-order id still follows the order id plus "-1", and the order id is
        // no longer the one it was added under.
        assertEquals(Store.str(order, "orderId") + "-1", Store.str(order, "subOrderId"));
        assertNotEquals(old, Store.str(order, "orderId"));
    }

    @Test
    public void goodsOrderReceiptIsConfirmedOnTheServer() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        JsonObject order = deliveredOrder(store, "G-test-receive-" + System.nanoTime());
        MyOrder2Activity activity = Robolectric.setupActivity(MyOrder2Activity.class);
        RecyclerView rcv = list(activity, GoodsOrderFragment.class, 3);
        rcv.getChildAt(0).findViewById(R.id.btn_confirm_goods).performClick();
        // Confirms the dialog that asks before receipt is marked.
        Views.tapInDialog("确定");
        TestSupport.waitUntil(() -> ShadowToast.showedToast("确认收货成功"));
        // State 9 is the received state the server sets.
        assertEquals(9, Store.num(order, "state"), 0);
    }

    @Test
    public void theUnpaidTabsStillListOnlyUnpaidOrdersAfterTheScreenIsRecreated() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        // Makes the copied goods order unpaid, beside the seed's unpaid course order.
        deliveredOrder(store, "G-test-unpaid-" + System.nanoTime()).addProperty("state", 1);
        ActivityController<MyOrder2Activity> screen = Robolectric.buildActivity(MyOrder2Activity.class).setup();
        // Rebuilds the activity and its fragments; screen.get() then returns the new instance, so
        // list looks up the new tabs.
        screen.recreate();
        // the user has one unpaid goods order and one unpaid course order beside others
        assertEquals(1, list(screen.get(), GoodsOrderFragment.class, 1).getAdapter().getItemCount());
        assertEquals(1, list(screen.get(), CourseOrderFragment.class, 1).getAdapter().getItemCount());
    }
}
