package cn.gartebex.yoga.ui.activity.home;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TeacherListActivityTest {

    @Test
    public void showsTheFirstPageOfTeachersFromTheServer() {
        TestSupport.server();
        TeacherListActivity activity = Robolectric.setupActivity(TeacherListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rcv_teacher_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_t_name);
        assertEquals("阿南", name.getText().toString());
    }
}
