/*
 * Hosts the followed-users page in PageHost. For a logged-in user it waits for rows, checks the
 * first nickname, and checks that tapping the row starts the user's actions screen with their id.
 * For a guest it expects the toast 请先登录 as soon as the page is shown.
 */
package cn.gartebex.yoga.ui.fragment.find.attention;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.find.FindUi;
import cn.gartebex.yoga.ui.activity.find.IntroUserActionsActivity;
import cn.gartebex.yoga.ui.fragment.find.PageHost;

import androidx.appcompat.app.AppCompatActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AttentionInfoFragmentTest {

    @Test
    public void listsFollowedUsersAndOpensOne() {
        TestSupport.login("13800000004");
        AttentionInfoFragment page = new AttentionInfoFragment();
        AppCompatActivity host = PageHost.show(page);
        RecyclerView list = page.getView().findViewById(R.id.rcv_att_info_list);
        // Rows come from the server after the page shows, so the wait holds until the adapter has
        // at least one.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("林小瑜", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        list.getChildAt(0).performClick();
        Intent next = FindUi.started(host, IntroUserActionsActivity.class);
        assertEquals("13800000001", next.getStringExtra("userId"));
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        TestSupport.server();
        // Showing the page is enough to raise the toast, with no tap needed.
        PageHost.show(new AttentionInfoFragment());
        assertEquals("请先登录", FindUi.toast());
    }
}
