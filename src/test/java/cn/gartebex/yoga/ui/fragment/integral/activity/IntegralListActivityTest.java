/*
 * Opens the points-record list for a logged-in user and waits until the activity's adapter holds
 * data. It then checks the page title and one record's task, time and points as they are
 * displayed.
 */
package cn.gartebex.yoga.ui.fragment.integral.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.Screens;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntegralListActivityTest {

    @Test
    public void listsTheUsersPointRecords() {
        TestSupport.login("13800000001");
        IntegralListActivity activity = Robolectric.setupActivity(IntegralListActivity.class);
        TestSupport.waitUntil(() -> activity.adapter.getData().size() > 0);
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("积分明细"));
        assertTrue(shown, shown.contains("积分任务：完成课程|时间：2024-04-02 19:00:00|+50"));
    }
}
