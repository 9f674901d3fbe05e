/*
 * Opens the studio page for id 1 and checks the learner count text, two learner rows, two course
 * rows and the photo list held inside the VenuPhotoFragment. That list must reach four items and,
 * after an explicit layout, rows 0 and 2 must carry the 外部场景 and 内部场景 titles.
 */
package cn.gartebex.yoga.ui.activity.reservation.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.reservation.fragment.VenuPhotoFragment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VenueActivityTest {

    @Test
    public void showsTheStudiosLearnersCoursesAndPhotos() {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenueActivity.class).putExtra("id", 1);
        VenueActivity activity = Robolectric.buildActivity(VenueActivity.class, intent).setup().get();
        TextView learn = activity.findViewById(R.id.tv_learn);
        // Waiting on the leading digits means the full text is compared only after the count has
        // loaded.
        TestSupport.waitUntil(() -> learn.getText().toString().startsWith("326"));
        assertEquals("326人在这里学习", learn.getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_user)).getAdapter().getItemCount());
        RecyclerView courses = activity.findViewById(R.id.rv_course);
        TestSupport.waitUntil(() -> courses.getAdapter().getItemCount() == 2);
        RecyclerView photos = null;
        // The photo list lives in the fragment's own view, so it is found by scanning the attached
        // fragments. If no VenuPhotoFragment is attached, photos stays null and the wait below
        // fails on it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VenuPhotoFragment) {
                photos = f.requireView().findViewById(R.id.rv);
            }
        }
        // Copied to an effectively final local so the lambda below can use it.
        RecyclerView rv = photos;
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        // An exact 1080 by 4000 pass gives the list room to create children for the rows read
        // next, since a RecyclerView has children only after layout.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        assertEquals("外部场景", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Only children 0 and 2 are asserted; the titles of children 1 and 3 are not checked.
        assertEquals("内部场景", ((TextView) rv.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
    }
}
