package cn.gartebex.yoga.ui.activity.my;

import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinPinjgActivityTest {

    @Test
    public void showsTheServersPricesPerLevel() {
        TestSupport.server();
        TestSupport.login("13800000003");
        JoinPinjgActivity activity = Robolectric.setupActivity(JoinPinjgActivity.class);
        TextView price = activity.findViewById(R.id.tv_order_count);
        TestSupport.waitUntil(() -> price.getText().length() > 0);
        assertEquals("99元", price.getText().toString());
        ((RadioButton) activity.findViewById(R.id.rb_03)).setChecked(true);
        assertEquals("699.0元", price.getText().toString());

        activity.findViewById(R.id.btn_detail).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
    }
}
