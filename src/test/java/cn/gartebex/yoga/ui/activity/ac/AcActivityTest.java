package cn.gartebex.yoga.ui.activity.ac;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.Screens;
import cn.gartebex.yoga.ui.fragment.integral.bean.AcingBean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A campaign's page, opened by the points tab and the challenge list with the campaign's "id".
 */
@RunWith(RobolectricTestRunner.class)
public class AcActivityTest {

    /** Opens the page and taps the main button once the campaign has loaded; returns the screen it opens. */
    private static Intent openAndTapMain(String user, String button) {
        TestSupport.login(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcActivity.class).putExtra("id", 1);
        AcActivity activity = Robolectric.buildActivity(AcActivity.class, intent).setup().get();
        TextView main = activity.findViewById(R.id.tv_my_rank);
        TestSupport.waitUntil(() -> button.equals(main.getText().toString()));
        Intent[] opened = new Intent[1];
        TestSupport.waitUntil(() -> {
            Screens.tap(main);
            // screens started without a component (by the login before) are passed over
            for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null && opened[0] == null; i = shadowOf(activity).getNextStartedActivity()) {
                opened[0] = i.getComponent() == null ? null : i;
            }
            return opened[0] != null;
        });
        return opened[0];
    }

    @Test
    public void anEntrantIsSentToTheRankingOfTheCampaign() {
        TestSupport.server();
        Intent next = openAndTapMain("13800000001", "我的排名");
        assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("四月打卡挑战赛", ((AcingBean) next.getParcelableExtra("data")).getTitle());
    }

    @Test
    public void aUserWhoHasNotSignedUpIsSentToSignUp() {
        TestSupport.server();
        Intent next = openAndTapMain("13800000004", "我要报名");
        assertEquals(Ac2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((AcingBean) next.getParcelableExtra("data")).getIntegralActivityId());
    }
}
