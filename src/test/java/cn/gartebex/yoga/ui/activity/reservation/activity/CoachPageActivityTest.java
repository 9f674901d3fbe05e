/*
 * Opens the coach page for a coach whom user 1 already follows and checks the name and the 已关注
 * label. It then taps that label to unfollow and checks two results: the label turns back to 关注,
 * and the follows table no longer holds a row pairing the user's login with the coach's login in
 * userId.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.Coaches;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CoachPageActivityTest {

    @Test
    public void showsTheCoachAndUnfollowsHim() {
        Store store = TestSupport.server();
        TestSupport.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachPageActivity.class)
                .putExtra("data", Coaches.coach(store, "1", 1)).putExtra("id", 1);
        CoachPageActivity activity = Robolectric.buildActivity(CoachPageActivity.class, intent).setup().get();
        TextView care = activity.findViewById(R.id.tv_care);
        assertEquals("阿南", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已关注", care.getText().toString());

        care.performClick();
        // contentEquals compares the label's CharSequence directly, so its text need not be a
        // String.
        TestSupport.waitUntil(() -> "关注".contentEquals(care.getText()));
        assertEquals(null, store.first("follows", f -> "13800000001".equals(Store.str(f, "login"))
                && "13800000002".equals(Store.str(f, "userId"))));
    }
}
