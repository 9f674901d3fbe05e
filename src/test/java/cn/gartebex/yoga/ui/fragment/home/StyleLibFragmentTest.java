/*
 * Checks that the style library groups its courses under letter headings and narrows them when a
 * style filter is ticked. The page is added to a bare AppCompatActivity with commitNow, so its
 * view exists straight afterwards. The test waits for both lists, reads the letters, ticks the
 * second choice inside the third filter row, and waits for the course list to shrink to two
 * groups.
 */
package cn.gartebex.yoga.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static org.junit.Assert.assertEquals;

/**
 * The style library page (流派库). No screen of the app hosts it, so a plain activity does.
 */
@RunWith(RobolectricTestRunner.class)
public class StyleLibFragmentTest {

    /**
     * Exact 1080 by 4000 specs give the list a real size so its rows are created. Anything that
     * does not fit in 4000 pixels gets no child view.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * Reads one letter per laid-out row, in order. It reflects the whole list only while every row
     * fits in the layout.
     */
    private static List<String> letters(RecyclerView list) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_letter)).getText().toString());
        }
        return out;
    }

    @Test
    public void groupsTheStyleCoursesByLetterAndFiltersByStyle() {
        TestSupport.server();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StyleLibFragment page = new StyleLibFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        RecyclerView configs = page.getView().findViewById(R.id.rcv_configs);
        RecyclerView styles = page.getView().findViewById(R.id.rcv_style_list);
        TestSupport.waitUntil(() -> configs.getAdapter() != null && styles.getAdapter() != null && styles.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("B", "C", "H", "J", "S"), letters(styles));

        layout(configs);
        assertEquals("流派", ((TextView) configs.getChildAt(2).findViewById(R.id.tv_type_name)).getText().toString());
        // The filter row holds its own nested list that reuses the rcv_configs id. findViewById on
        // the row finds that inner list, not the outer one.
        RecyclerView styleChoices = configs.getChildAt(2).findViewById(R.id.rcv_configs);
        layout(styleChoices);
        styleChoices.getChildAt(1).findViewById(R.id.checkbox).performClick();
        // Waiting for a count of two groups avoids reading the letters before the filtered answer
        // is bound.
        TestSupport.waitUntil(() -> styles.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("J", "S"), letters(styles));
    }
}
