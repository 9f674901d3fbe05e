package cn.gartebex.yoga.ui.activity.my;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyRewardOrderActivityTest {

    @Test
    public void showsTheOrdersOfTheChosenCustomer() {
        MyRewardOrderActivity activity = Robolectric.buildActivity(MyRewardOrderActivity.class, MyRewardActivityTest.firstCustomer()).setup().get();
        RecyclerView rv = Views.rows(activity.findViewById(R.id.rv));
        assertEquals("订单名称：肩颈放松阴瑜伽", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_order_name)).getText().toString());
    }
}
