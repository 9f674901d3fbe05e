/*
 * Checks that the post list screen, opened for a logged-in user against the stub server, shows one
 * of that user's seeded posts among its rows.
 */
package cn.gartebex.yoga.ui.activity.my;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyPostActivityTest {

    @Test
    public void listsTheUsersOwnPosts() {
        TestSupport.server();
        TestSupport.login("13800000001");
        MyPostActivity activity = Robolectric.setupActivity(MyPostActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_att_list);
        // Rows.texts lays the list out itself, so waiting for the adapter to report items is
        // enough before reading row texts.
        TestSupport.waitUntil(() -> Rows.filled(list));
        assertTrue(Rows.texts(list, R.id.expandable_text).contains("打卡第30天，下犬式脚跟终于能落地了。"));
    }
}
