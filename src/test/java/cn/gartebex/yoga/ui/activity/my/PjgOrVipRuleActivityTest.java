/*
 * Loads the membership rule page for each type and checks the HTML its WebView receives. rule
 * builds the activity with the type extra, waits until loadDataWithBaseURL has been called and
 * returns the data passed to it.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PjgOrVipRuleActivityTest {

    private static String rule(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PjgOrVipRuleActivity.class).putExtra("type", type);
        PjgOrVipRuleActivity activity = Robolectric.buildActivity(PjgOrVipRuleActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        // The rule is handed in as data with a base URL, so the wait is on that call rather than
        // on a URL load.
        TestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsTheRuleOfTheRequestedType() {
        // Both rule calls read from the server started here, one activity per type.
        TestSupport.server();
        // type 1 as the 品鉴官 page (JoinPinjgActivity) asks, type 2 as the VIP page (BuyVipActivity)
        assertTrue(rule(1).contains("品鉴官享受商城专属折扣"));
        assertTrue(rule(2).contains("VIP可免费观看全部课程"));
    }
}
