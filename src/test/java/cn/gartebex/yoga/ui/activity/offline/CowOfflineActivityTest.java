/*
 * Checks CowOfflineActivity after a login has filled the home info in UserInfoConstants. For one
 * user the screen shows the nickname and a list of days, and a tap on a day starts
 * YogaAlivcPlayer. For a user with no activity days, it shows a toast and finishes.
 */
package cn.gartebex.yoga.ui.activity.offline;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.solution.longvideo.activity.YogaAlivcPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.constant.UserInfoConstants;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CowOfflineActivityTest {

    @Test
    public void showsTheUserAndTheDailyVideosAndOpensThePlayer() {
        TestSupport.login("13800000001");
        // Waits for the login to fill UserInfoConstants' home info before the activity is created.
        TestSupport.waitUntil(() -> UserInfoConstants.getHomeInfo() != null);
        CowOfflineActivity activity = Robolectric.setupActivity(CowOfflineActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_list);
        // The adapter is set only once the data arrives, so its presence marks the end of the
        // load.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals("林小瑜", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        // The list is measured and laid out by hand on a 1080 by 8000 area so that rows exist
        // before getChildAt reads them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        assertEquals("第1天", ((TextView) list.getChildAt(0).findViewById(R.id.tv_day)).getText().toString());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YogaAlivcPlayer.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withNoActivityDaysTheScreenCloses() {
        TestSupport.login("13800000004");
        TestSupport.waitUntil(() -> UserInfoConstants.getHomeInfo() != null);
        CowOfflineActivity activity = Robolectric.setupActivity(CowOfflineActivity.class);
        // Polls because the activity finishes only after its data comes back; the toast is read
        // after that.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("系统维护中", ShadowToast.getTextOfLatestToast());
    }
}
