package cn.gartebex.yoga.ui.activity;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalendarSignActivityTest {

    @Test
    public void signingInOncePerDay() {
        Store store = TestSupport.server();
        // a new number: the SMS login registers it, so it has not signed in today
        TestSupport.login("13900000031");
        CalendarSignActivity activity = Robolectric.buildActivity(CalendarSignActivity.class).setup().get();
        TextView id = activity.findViewById(R.id.tv_login_id);
        TestSupport.waitUntil(() -> "ID:13900000031".equals(id.getText().toString()));

        activity.findViewById(R.id.btn_sign).performClick();
        TestSupport.waitUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, store.where("punchClocks", p -> "13900000031".equals(p.get("login").getAsString())).size());

        activity.findViewById(R.id.btn_sign).performClick();
        TestSupport.waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, store.where("punchClocks", p -> "13900000031".equals(p.get("login").getAsString())).size());
    }
}
