/*
 * Checks the bank card chooser. The first row must show the bank name and the tail of the user's
 * card. Tapping it must finish the screen with result code 19 and save the card under the
 * curr_bank_card preference.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.util.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardListActivityTest {

    @Test
    public void tappingACardKeepsItAndReturnsResult19() {
        TestSupport.login("13800000001");
        BankCardListActivity activity = Robolectric.setupActivity(BankCardListActivity.class);
        RecyclerView rv = Views.rows(activity.findViewById(R.id.rcv_bank_list));
        assertEquals("招商银行", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_bank)).getText().toString());
        assertEquals("尾号1234借记卡", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_numtail)).getText().toString());
        rv.getChildAt(0).performClick();
        assertEquals(19, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The preference is only checked to contain the bank name, so its exact stored format is
        // not pinned down.
        assertTrue(SPUtils.getString("curr_bank_card", "").contains("招商银行"));
    }
}
