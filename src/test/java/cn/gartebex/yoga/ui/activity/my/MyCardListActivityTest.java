/*
 * Checks that deleting a bank card needs a confirmation and removes the card from the store. A
 * copy of card 1 is given to user 13800000004 with a new bank name and a Base64 account number.
 * The list must show that copy first. After the delete icon and the confirmation, the store must
 * no longer hold its id.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MyCardListActivityTest {

    @Test
    public void aCardIsDeletedAfterTheConfirmation() {
        Store store = TestSupport.server();
        JsonObject card = Store.copy(store.byId("bankCards", "1"));
        // Removing the id makes the add store a new card rather than touch card 1.
        card.remove("id");
        card.addProperty("login", "13800000004");
        card.addProperty("bankName", "建设银行");
        // The account number is put in the store Base64-encoded from its UTF-8 bytes.
        card.addProperty("bankAccountNo", Base64.getEncoder().encodeToString("6217000000000004321".getBytes(StandardCharsets.UTF_8)));
        store.add("bankCards", card);
        TestSupport.login("13800000004");
        MyCardListActivity activity = Robolectric.setupActivity(MyCardListActivity.class);
        RecyclerView rv = Views.rows(activity.findViewById(R.id.rcv_card_list));
        assertEquals("建设银行", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_bank)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Views.tapInDialog("确定");
        TestSupport.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // As with the coupon copy, reading the id from card relies on store.add having written the
        // new id into it.
        assertNull(store.byId("bankCards", Store.str(card, "id")));
    }
}
