/*
 * Opens the signed-in user's address list and, once the expected address text shows, uses the
 * first row twice. Its edit control must start AddressAddActivity with that address under
 * "edit_item". A tap on the row itself must set the activity result with the same address under
 * "selected".
 */
package cn.gartebex.yoga.ui.activity.mall;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.entity.AddressData;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    @Test
    public void listsTheAddressesOpensTheEditorAndReturnsTheTappedOne() {
        TestSupport.login("13800000001");
        AddressListActivity activity = Robolectric.setupActivity(AddressListActivity.class);
        // The rows arrive with a reply, so the test waits for the address text before reading
        // them.
        MallTests.waitForText(activity, "文三路100号5幢301");
        RecyclerView rows = activity.findViewById(R.id.rcv_address_list);

        rows.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        Intent edit = MallTests.nextScreen(activity);
        assertEquals(AddressAddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("林瑜", ((AddressData.PageDataBean) edit.getSerializableExtra("edit_item")).getDeliveryName());

        rows.getChildAt(0).performClick();
        // getResultIntent returns the intent the activity passed to setResult.
        AddressData.PageDataBean picked = (AddressData.PageDataBean) shadowOf(activity).getResultIntent().getSerializableExtra("selected");
        assertEquals("林瑜", picked.getDeliveryName());
    }
}
