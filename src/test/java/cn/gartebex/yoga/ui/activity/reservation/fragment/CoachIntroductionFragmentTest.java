/*
 * Attaches a lone CoachIntroductionFragment to a plain FragmentActivity and checks that its
 * TabLayout holds zero tabs and its ViewPager has no adapter.
 */
package cn.gartebex.yoga.ui.activity.reservation.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CoachIntroductionFragmentTest {

    /** No screen hosts this page; it shows its tab strip and pager, which it leaves empty. */
    @Test
    public void showsAnEmptyTabStripAndPager() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        CoachIntroductionFragment page = new CoachIntroductionFragment();
        // commitNow creates the fragment's view at once, so requireView on the next line succeeds
        // instead of throwing IllegalStateException.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TabLayout tabs = page.requireView().findViewById(R.id.tl);
        assertEquals(0, tabs.getTabCount());
        assertEquals(null, ((ViewPager) page.requireView().findViewById(R.id.vp)).getAdapter());
    }
}
