/*
 * Checks that the course page's unpaid tab of the older order screen shows "待支付" on its last
 * laid-out row. It finds the course page by its tag, the simple class name, and takes child
 * fragment 1 as the unpaid tab.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.fragment.my.order.CourseOrderFragment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void theFirstTabListsTheUsersUnpaidCourseOrder() {
        TestSupport.login("13800000001");
        MyOrderActivity activity = Robolectric.setupActivity(MyOrderActivity.class);
        // The page fragment is tagged with CourseOrderFragment's simple name; a different tag
        // would give null here.
        Fragment course = activity.getSupportFragmentManager().findFragmentByTag(CourseOrderFragment.class.getSimpleName());
        Fragment unpaid = course.getChildFragmentManager().getFragments().get(1);
        // Views.rows lays out the list so its rows can be read at once.
        RecyclerView rcv = Views.rows(unpaid.getView().findViewById(R.id.rcv_order_list));
        // Reads the last laid-out row, which must show the unpaid state.
        TextView state = rcv.getChildAt(rcv.getChildCount() - 1).findViewById(R.id.tv_state);
        assertEquals("待支付", state.getText().toString());
    }
}
