/*
 * Opens the member shop list without a server and checks only that its list holds a fixed 26 rows.
 */
package cn.gartebex.yoga.integral.activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MemberShopListActivityTest {

    @Test
    public void showsItsPlaceholderRows() {
        MemberShopListActivity activity = Robolectric.setupActivity(MemberShopListActivity.class);
        // The count comes straight from the adapter, so no layout or waiting is needed.
        assertEquals(26, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
