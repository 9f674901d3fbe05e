/*
 * Opens the group course day list for studio 1 through Schedule.open. It checks the title and the
 * studio name in the sp view, then, once loaded, checks the course names in order in the list that
 * Schedule.courses gives for index 1.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.fragment.Schedule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReservationActivityTest {

    @Test
    public void opensOnTodaysGroupCoursesOfTheStudio() {
        TestSupport.login("13800000001");
        ReservationActivity activity = Schedule.open(1);
        assertEquals("约团课", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("栖心瑜伽馆（西湖店）", ((TextView) activity.findViewById(R.id.sp)).getText().toString());
        RecyclerView list = Schedule.courses(activity, 1);
        // The wait only needs a first item; the list comparison then fixes both the order and the
        // count.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("哈他瑜伽", "阴瑜伽"), Schedule.texts(list, R.id.tv_course_name));
    }
}
