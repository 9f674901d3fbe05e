/*
 * Carries a new user through buying from the cart. settle fills the cart and returns the checkout
 * intent. The order is refused without an address; the test then adds an address through
 * AddressAddActivity, picks it in AddressListActivity and feeds that screen's real result back to
 * checkout. Submitting must create one order and empty the cart. Choosing WeChat in the pay dialog
 * ends in a toast saying WeChat is not installed, and the order stays in state 1.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.entity.AddressData;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

    /** The settle intent of the cart screen after selecting all, with the goods put there first. */
    static Intent settle(Store store, String phone) {
        JsonObject line = new JsonObject();
        line.addProperty("login", phone);
        line.addProperty("specId", 3);
        line.addProperty("goodsId", 2);
        line.addProperty("num", 2);
        // The line is added only if the user has no cart line yet. A second call for the same
        // phone neither duplicates nor changes an existing line.
        if (store.first("cart", c -> phone.equals(Store.str(c, "login"))) == null) {
            store.add("cart", line);
        }
        CartListActivity cart = Robolectric.setupActivity(CartListActivity.class);
        MallTests.waitForText(cart, "天然橡胶瑜伽垫 4mm");
        // Select-all must come before the balance button so that every cart line goes to checkout.
        // The started intent is returned, not a checkout activity.
        cart.findViewById(R.id.ll_select_all).performClick();
        cart.findViewById(R.id.btn_balance).performClick();
        return MallTests.nextScreen(cart);
    }

    @Test
    public void aNewUserBuysFromTheCartAndTheOrderWaitsForPayment() {
        Store store = TestSupport.server();
        String phone = "13800000009";
        TestSupport.login(phone);
        SubmitOrderActivity activity = Robolectric.buildActivity(SubmitOrderActivity.class, settle(store, phone)).setup().get();
        // "共2件，" matches the two units put in the cart line by settle.
        MallTests.waitForText(activity, "共2件，");

        // no address yet: the order is refused, the address list opens
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先设置收货地址", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ll_address_list).performClick();
        Intent toList = MallTests.nextScreen(activity);
        assertEquals(AddressListActivity.class.getName(), toList.getComponent().getClassName());

        // the list adds one address and hands it back
        AddressAddActivity add = Robolectric.setupActivity(AddressAddActivity.class);
        ((EditText) add.findViewById(R.id.et_receiver)).setText("新用户");
        ((EditText) add.findViewById(R.id.et_mobile)).setText(phone);
        ((android.widget.TextView) add.findViewById(R.id.tv_send_to)).setText("上海市 上海城区 静安区");
        ((EditText) add.findViewById(R.id.et_detail_address)).setText("南京西路1号");
        add.findViewById(R.id.btn_add_address).performClick();
        // Waits for the add screen to finish after saving, so the list built next can load the new
        // address.
        TestSupport.waitUntil(add::isFinishing);
        // The list is built from the very intent the checkout started, so it runs in the same
        // chooser mode.
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, toList).setup().get();
        MallTests.waitForText(list, "新用户");
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.rcv_address_list);
        rows.getChildAt(0).performClick();
        assertEquals(true, list.isFinishing());
        // Passes the list's real result intent back under the toList request, as the framework
        // would on return.
        shadowOf(activity).receiveResult(toList, 0, shadowOf(list).getResultIntent());
        MallTests.waitForText(activity, "上海市 上海城区 静安区南京西路1号");

        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rb_wechat_pay) != null);
        List<JsonObject> orders = store.where("goodsOrders", o -> phone.equals(Store.str(o, "login")));
        assertEquals(1, orders.size());
        // 598 for the two units plus 8 more. The 0.001 tolerance absorbs floating-point sums.
        assertEquals(598.0 + 8, Store.num(orders.get(0), "totalPrice"), 0.001);
        // Creating the order also removed the user's cart line.
        assertEquals(null, store.first("cart", c -> phone.equals(Store.str(c, "login"))));

        Dialog pay = ShadowDialog.getLatestDialog();
        ((RadioButton) pay.findViewById(R.id.rb_wechat_pay)).setChecked(true);
        pay.findViewById(R.id.btn_add_data).performClick();
        // Only the toast is waited for. State 1 after it shows that a failed payment start leaves
        // the order waiting for payment.
        TestSupport.waitUntil(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1.0, Store.num(orders.get(0), "state"), 0);
    }
}
