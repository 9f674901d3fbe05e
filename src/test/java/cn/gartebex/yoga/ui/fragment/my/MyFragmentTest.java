/*
 * Loads the profile page for a logged-in user in a bare FragmentActivity and checks it fills in
 * the nickname and the "ID:1" text from the test server. It then checks that tapping the fans
 * counter starts MyFans2Activity.
 */
package cn.gartebex.yoga.ui.fragment.my;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.my.MyFans2Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void showsTheUsersCountsAndOpensTheFans() {
        TestSupport.server();
        TestSupport.login("13800000001");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MyFragment fragment = new MyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView name = fragment.getView().findViewById(R.id.tv_nickname);
        // The nickname is read only once its view holds text, so a load that ends after commitNow
        // returns is still checked.
        TestSupport.waitUntil(() -> name.getText().length() > 0);
        assertEquals("林小瑜", name.getText().toString());
        assertEquals("ID:1", ((TextView) fragment.getView().findViewById(R.id.tv_id)).getText().toString());
        fragment.getView().findViewById(R.id.ll_fensi_count).performClick();
        // getNextStartedActivity takes the oldest start still queued on the host, so the fans
        // click must be the first activity start made from this host.
        assertEquals(MyFans2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
