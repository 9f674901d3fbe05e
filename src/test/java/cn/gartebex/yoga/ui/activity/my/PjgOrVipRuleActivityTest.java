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

    @Test
    public void showsTheRuleOfTheRequestedType() {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PjgOrVipRuleActivity.class).putExtra("type", 2);
        PjgOrVipRuleActivity activity = Robolectric.buildActivity(PjgOrVipRuleActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        TestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("品鉴官享受商城专属折扣"));
    }
}
