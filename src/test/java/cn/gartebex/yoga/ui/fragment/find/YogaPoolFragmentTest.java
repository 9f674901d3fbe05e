/*
 * Hosts the pool page in PageHost and checks its two buttons. The join button starts the
 * application screen with no login. The collection button shows the toast 请先登录 to a guest but
 * starts the collection screen once a user logs in.
 */
package cn.gartebex.yoga.ui.fragment.find;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.find.FindUi;
import cn.gartebex.yoga.ui.activity.find.JoinUsActivity;
import cn.gartebex.yoga.ui.activity.my.MyStoreActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class YogaPoolFragmentTest {

    @Test
    public void joinOpensTheApplicationAndTheCollectionNeedsALogin() {
        TestSupport.server();
        YogaPoolFragment page = new YogaPoolFragment();
        AppCompatActivity host = PageHost.show(page);
        page.getView().findViewById(R.id.iv_join_us).performClick();
        FindUi.started(host, JoinUsActivity.class);
        page.getView().findViewById(R.id.tv_store).performClick();
        assertEquals("请先登录", FindUi.toast());
        // Logging in after the page is shown is enough; the next tap already sees the logged-in
        // state.
        TestSupport.login("13800000001");
        page.getView().findViewById(R.id.tv_store).performClick();
        FindUi.started(host, MyStoreActivity.class);
    }
}
