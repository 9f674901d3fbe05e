/*
 * Opens DragPhotoActivity with three image addresses, the tapped picture's bounds and position 1,
 * then checks that the index label counts from one and follows the pager.
 */
package cn.gartebex.yoga.ui.activity.utils;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;

import static org.junit.Assert.assertEquals;

/**
 * The photo viewer, opened by the teacher, post and goods pages with the pictures, the tapped one and its place.
 */
@RunWith(RobolectricTestRunner.class)
public class DragPhotoActivityTest {

    @Test
    public void opensAtTheTappedPictureAndPagesThroughAll() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DragPhotoActivity.class)
                .putExtra("left", 40).putExtra("top", 300).putExtra("width", 200).putExtra("height", 200)
                .putExtra("position", 1)
                .putExtra("images", new String[]{"http://127.0.0.1/img/t1.png", "http://127.0.0.1/img/t2.png", "http://127.0.0.1/img/t3.png"})
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DragPhotoActivity activity = Robolectric.buildActivity(DragPhotoActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        TextView index = activity.findViewById(R.id.tv_index);
        // Position 1 is zero-based, so the label reads 2/3; moving the pager to item 2 must update
        // it to 3/3 without any wait.
        assertEquals("2/3", index.getText().toString());

        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
    }
}
