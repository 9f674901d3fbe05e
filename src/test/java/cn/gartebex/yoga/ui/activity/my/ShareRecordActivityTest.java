/*
 * Checks that the share record screen lists a seeded share of the logged-in user by its title.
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
public class ShareRecordActivityTest {

    @Test
    public void listsTheUsersShares() {
        TestSupport.server();
        TestSupport.login("13800000001");
        ShareRecordActivity activity = Robolectric.setupActivity(ShareRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_share_list);
        // Rows.texts lays the list out itself, so waiting for items is enough.
        TestSupport.waitUntil(() -> Rows.filled(list));
        assertTrue(Rows.texts(list, R.id.tv_title).contains("分享课程《晨间唤醒流瑜伽》"));
    }
}
