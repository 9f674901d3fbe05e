/*
 * Checks the ranking screen. Its month page ranks only the entrants of the running challenge, and
 * after switching to the second tab its year page ranks every user. page() finds a page's view by
 * fragment type and returns null until that fragment is added, so each wait checks for null before
 * reading texts.
 */
package cn.gartebex.yoga.ui.fragment.integral.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.Screens;
import cn.gartebex.yoga.ui.fragment.integral.fragment.MonthFragment;
import cn.gartebex.yoga.ui.fragment.integral.fragment.YearFragment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TotalRankActivityTest {

    /**
     * Returns the view of the first fragment of the type. The result is also null when that
     * fragment's view has not been created yet.
     */
    private static View page(TotalRankActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void theMonthPageRanksTheActivitysEntrantsAndTheYearPageEveryone() {
        TestSupport.login("13800000001");
        TotalRankActivity activity = Robolectric.setupActivity(TotalRankActivity.class);
        TestSupport.waitUntil(() -> page(activity, MonthFragment.class) != null
                && Screens.texts(page(activity, MonthFragment.class)).contains("第1名")
                && Screens.texts(page(activity, MonthFragment.class)).contains("林瑜|"));
        String month = Screens.texts(page(activity, MonthFragment.class));
        // the running challenge's tab, the entrants (users 1 and 3) by points
        assertTrue(month, month.contains("四月打卡挑战赛"));
        // The user missing from the month ranking appears only after the switch to the year tab.
        assertTrue(month, !month.contains("陈南|"));

        ((TabLayout) activity.findViewById(R.id.tl)).getTabAt(1).select();
        // Selecting tab 1 brings up the year page. Its fragment may be created only then, so the
        // test waits for it before reading its texts.
        TestSupport.waitUntil(() -> page(activity, YearFragment.class) != null
                && Screens.texts(page(activity, YearFragment.class)).contains("陈南|"));
        assertTrue(Screens.texts(page(activity, YearFragment.class)).contains("第2名"));
    }
}
