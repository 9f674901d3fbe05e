package cn.gartebex.yoga.ui.activity.my;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCustomerActivityTest {

    @Test
    public void listsTheCustomers() {
        TestSupport.server();
        TestSupport.login("13800000001");
        MyCustomerActivity activity = Robolectric.setupActivity(MyCustomerActivity.class);
        TextView num = activity.findViewById(R.id.tv_num);
        TestSupport.waitUntil(() -> num.getText().length() > 0);
        assertEquals("共1位客户", num.getText().toString());
        assertTrue(Rows.texts(activity.findViewById(R.id.rv), R.id.tv_coupon_content).contains("昵称：静心"));
    }
}
