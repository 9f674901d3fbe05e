/*
 * Opens the coach list for studio 1, waits until both coaches are laid out and checks their names
 * in order. It then taps the first row and checks that the coach page is started with three
 * things: the coach as a parcelable data extra, that coach's follow status, and the studio id
 * passed on as id.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.Coaches;
import cn.gartebex.yoga.ui.activity.reservation.bean.CoachListBean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoachListActivityTest {

    @Test
    public void listsTheStudiosCoachesAndOpensACoachsPage() {
        TestSupport.server();
        TestSupport.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachListActivity.class).putExtra("id", 1);
        CoachListActivity activity = Robolectric.buildActivity(CoachListActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Layout is repeated on every check because rows become children only after a layout pass.
        // The wait ends at exactly two children.
        TestSupport.waitUntil(() -> {
            Coaches.layout(rv);
            return rv.getChildCount() == 2;
        });
        assertEquals("阿南", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("静心", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        rv.getChildAt(0).performClick();
        // The intent is read straight after the click, with no wait, so the tap must start the
        // page synchronously.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoachPageActivity.class.getName(), next.getComponent().getClassName());
        CoachListBean coach = next.getParcelableExtra("data");
        assertEquals("13800000002", coach.getLogin());
        assertEquals(1, coach.getStatus()); // user 1 follows 阿南 in the seed
        // getIntExtra's default 0 would show that the id was not passed on.
        assertEquals(1, next.getIntExtra("id", 0));
    }
}
