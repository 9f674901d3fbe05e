/*
 * Fills the add-address form, picks the area from the wheel dialog and saves, then checks that the
 * Store holds the new row with the signed-in login and the chosen district. A second test presses
 * save on an empty form and expects the toast asking for the receiver's name.
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AddressAddActivityTest {

    @Test
    public void savesANewAddressPickedFromTheAreaWheel() {
        Store store = TestSupport.server();
        TestSupport.login("13800000002");
        AddressAddActivity activity = Robolectric.setupActivity(AddressAddActivity.class);
        ((EditText) activity.findViewById(R.id.et_receiver)).setText("周然");
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000002");
        ((EditText) activity.findViewById(R.id.et_detail_address)).setText("古墩路8号");
        TextView sendTo = activity.findViewById(R.id.tv_send_to);
        sendTo.performClick();
        // The picker is the latest dialog, opened by the tap, and finishing it without turning the
        // wheels keeps their initial choice, which the next line expects.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("浙江省 杭州市 西湖区", sendTo.getText().toString());
        activity.findViewById(R.id.btn_add_address).performClick();
        // Saving ends by finishing the activity, so the store is read only after that.
        TestSupport.waitUntil(activity::isFinishing);
        // The row is looked up by its detail address, the one value set only by this test.
        JsonObject saved = store.find("addresses", "deliveryAddress", "古墩路8号");
        assertNotNull(saved);
        assertEquals("13800000002", Store.str(saved, "login"));
        assertEquals("浙江省 杭州市 西湖区", Store.str(saved, "deliveryDistrict"));
    }

    @Test
    public void asksForTheReceiverFirst() {
        TestSupport.login("13800000002");
        AddressAddActivity activity = Robolectric.setupActivity(AddressAddActivity.class);
        // No field is filled, so the first check, on the receiver, decides the toast.
        activity.findViewById(R.id.btn_add_address).performClick();
        assertEquals("请先填写收货人姓名", ShadowToast.getTextOfLatestToast());
    }
}
