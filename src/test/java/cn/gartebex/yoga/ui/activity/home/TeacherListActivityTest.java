/*
 * Checks the teacher list screen with the stub server running. The first page must put the
 * expected teacher in the first row. In the window laid out by visible(), the header must sit
 * above the list and the list must be nested inside the refresh layout.
 */
package cn.gartebex.yoga.ui.activity.home;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TeacherListActivityTest {

    @Test
    public void showsTheFirstPageOfTeachersFromTheServer() {
        TestSupport.server();
        TeacherListActivity activity = Robolectric.setupActivity(TeacherListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_teacher_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0 in both directions, so the list
        // measures at its own preferred size.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_t_name);
        assertEquals("阿南", name.getText().toString());
    }

    /** A pull on the rows reaches the refresh layout only when the rows are inside it. */
    @Test
    public void theHeaderStandsAboveTheRowsAndTheRowsInsideTheRefreshLayout() {
        TestSupport.server();
        // visible() attaches the window, so getLocationInWindow gives real positions.
        TeacherListActivity activity = Robolectric.buildActivity(TeacherListActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rcv_teacher_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        int[] header = new int[2];
        int[] rows = new int[2];
        activity.findViewById(R.id.header_widget).getLocationInWindow(header);
        list.getLocationInWindow(rows);
        // Index 1 holds the y coordinate, so the header's top must be above the list's top.
        assertTrue(header[1] < rows[1]);
        ViewParent parent = list.getParent();
        View refresh = activity.findViewById(R.id.smart_refresh_layout);
        // Walks up the parents until it reaches the refresh layout or runs out; null means the
        // list is not inside it, and assertSame then fails.
        while (parent != null && parent != refresh) {
            parent = parent.getParent();
        }
        assertSame(refresh, parent);
    }
}
