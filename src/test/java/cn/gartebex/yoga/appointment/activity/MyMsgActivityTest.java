/*
 * Checks the message screen, which needs no login or extras. Its list has a single row, and
 * tapping that row shows the toast asserted below.
 */
package cn.gartebex.yoga.appointment.activity;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.appointment.AppointTests;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyMsgActivityTest {

    @Test
    public void theMessageRowLeadsToWeChatWhichIsMissing() {
        TestSupport.server();
        // no screen opens it; it takes no extras
        MyMsgActivity activity = Robolectric.setupActivity(MyMsgActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Robolectric does not lay out the list here, so it is measured and laid out by hand
        // before its child rows are counted and tapped.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 2000);
        assertEquals(1, rv.getChildCount());
        AppointTests.click(rv.getChildAt(0));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
