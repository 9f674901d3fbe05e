/*
 * Checks that the follow list shows people the logged-in user follows. It sets up the stub server,
 * logs in as a seeded user, opens the screen, waits for rows and looks for a followed name.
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
public class MyCare2ActivityTest {

    @Test
    public void listsTheUsersFollows() {
        TestSupport.server();
        TestSupport.login("13800000001");
        MyCare2Activity activity = Robolectric.setupActivity(MyCare2Activity.class);
        RecyclerView list = activity.findViewById(R.id.rv);
        // Polls rather than asserting at once, because the rows may arrive after setupActivity
        // returns.
        TestSupport.waitUntil(() -> Rows.filled(list));
        assertTrue(Rows.texts(list, R.id.tv_user_name).contains("阿南老师"));
    }
}
