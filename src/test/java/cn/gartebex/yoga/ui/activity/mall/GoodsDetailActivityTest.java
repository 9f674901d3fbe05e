/*
 * Drives the goods detail screen for goods 3 against the test store. Each test logs in, then opens
 * the screen, which waits for the goods title. pickGreyM opens the SpecSelectFragment sheet
 * through a given button and picks a spec. The tests then check four things: the cart row the
 * store receives, the order screen that buy-now starts, the refusal while a newly clicked colour
 * is still loading, and the delivery-area dialog that saves the address to the user record. Waits
 * go through TestSupport.waitUntil, since replies and dialogs come asynchronously.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.entity.param.CloseAccountParams;
import cn.gartebex.yoga.ui.widget.spec.SpecSelectFragment;
import cn.gartebex.yoga.util.SPUtils;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    /**
     * Returns only after 高弹瑜伽裤 is among the texts, so callers act on a loaded detail screen.
     */
    private GoodsDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", id);
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        MallTests.waitForText(activity, "高弹瑜伽裤");
        return activity;
    }

    /** Opens the spec sheet through the button and picks 灰色 / M. */
    private View pickGreyM(GoodsDetailActivity activity, int button) {
        activity.findViewById(button).performClick();
        // The sheet is a dialog fragment shown after the click. The wait therefore needs both its
        // window and the 灰色 chip before anything is clicked.
        TestSupport.waitUntil(() -> {
            View sheet = MallTests.sheet(activity, SpecSelectFragment.class);
            return sheet != null && MallTests.texts(sheet).contains("灰色");
        });
        View sheet = MallTests.sheet(activity, SpecSelectFragment.class);
        MallTests.click(sheet, "灰色");
        // the size row is refreshed with the sizes grey comes in, then the sku's prices come
        TestSupport.waitUntil(() -> MallTests.click(MallTests.sheet(activity, SpecSelectFragment.class), "M"));
        // texts joins every text with "|", so |239.00| matches only a text that is exactly 239.00,
        // not one that merely contains it.
        TestSupport.waitUntil(() -> MallTests.texts(MallTests.sheet(activity, SpecSelectFragment.class)).contains("|239.00|"));
        // Looked up once more, so the caller gets the window the sheet has at this moment.
        return MallTests.sheet(activity, SpecSelectFragment.class);
    }

    @Test
    public void addsTheChosenSpecToTheCart() {
        // The store handle is kept so the test can poll it for the cart row the app writes.
        Store store = TestSupport.server();
        TestSupport.login("13800000003");
        GoodsDetailActivity activity = open(3);
        View sheet = pickGreyM(activity, R.id.txt_add_gowu);
        sheet.findViewById(R.id.btn_add_cart).performClick();
        // The add-to-cart request is asynchronous, so the store is polled for a row with this
        // login and specId 7, the spec grey M resolves to here.
        TestSupport.waitUntil(() -> store.first("cart", c -> "13800000003".equals(Store.str(c, "login"))
                && "7".equals(Store.str(c, "specId"))) != null);
    }

    @Test
    public void buyNowOpensTheOrderScreenForHomeDelivery() {
        TestSupport.login("13800000003");
        GoodsDetailActivity activity = open(3);
        View sheet = pickGreyM(activity, R.id.txt_buy_rightnow);
        // The sheet opened through buy-now uses the same btn_add_cart id as its confirm button,
        // and here that button starts the order screen.
        sheet.findViewById(R.id.btn_add_cart).performClick();
        Intent next = MallTests.nextScreen(activity);
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        // MallTests.buyNow builds these same extras for a single-spec purchase: type carries the
        // self-pickup flag, so false means home delivery, and isGoodsCart is 2.
        assertFalse(next.getBooleanExtra("type", true));
        assertEquals(2, next.getIntExtra("isGoodsCart", 0));
    }

    @Test
    public void buyNowRightAfterAChangeWaitsForTheNewSpec() {
        TestSupport.login("13800000003");
        GoodsDetailActivity activity = open(3);
        View sheet = pickGreyM(activity, R.id.txt_buy_rightnow);
        // Clicking 黑色 starts a new spec lookup. The confirm click right after must be refused with
        // a toast rather than buying the grey spec.
        MallTests.click(sheet, "黑色");
        sheet.findViewById(R.id.btn_add_cart).performClick();
        assertEquals("请先选择规格", ShadowToast.getTextOfLatestToast());
        // Every poll clicks confirm again, so the wait normally ends only once a click went
        // through and the sheet fragment is gone.
        TestSupport.waitUntil(() -> MallTests.sheet(activity, SpecSelectFragment.class) == null || !sheet.findViewById(R.id.btn_add_cart).performClick());
        CloseAccountParams params = (CloseAccountParams) MallTests.nextScreen(activity).getSerializableExtra("params");
        // The order carries spec 5 from the new colour, not the 7 that grey M gave, so the
        // purchase waited for the newer spec.
        assertEquals("[{\"goodsSpecId\":5,\"num\":1}]", params.getGoodsSpecInfoStr());
    }

    @Test
    public void theDeliveryAreaIsPickedFromTheDistrictsDownToTheStreet() {
        Store store = TestSupport.server();
        TestSupport.login("13800000004");
        GoodsDetailActivity activity = open(3);
        // Waits until the app has stored the area data under province_city_streat before the area
        // dialog is opened.
        TestSupport.waitUntil(() -> SPUtils.getString("province_city_streat", null) != null);
        activity.findViewById(R.id.tv_send_to).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each tap is retried until a list row with exactly that name shows. The next level's rows
        // appear only after the level above is tapped.
        for (String area : new String[]{"浙江省", "杭州市", "西湖区", "文新街道"}) {
            TestSupport.waitUntil(() -> MallTests.clickItem(MallTests.window(dialog), area));
        }
        TextView sendTo = activity.findViewById(R.id.tv_send_to);
        assertEquals("浙江省杭州市西湖区文新街道", sendTo.getText().toString());
        // The chosen area is also saved as the user's address in the store, asynchronously, so the
        // record is polled.
        TestSupport.waitUntil(() -> "浙江省杭州市西湖区文新街道".equals(Store.str(store.find("users", "login", "13800000004"), "address")));
    }
}
