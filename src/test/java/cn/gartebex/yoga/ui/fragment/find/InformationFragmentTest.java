/*
 * Opens the main screen's Find tab against the stub server and works on its news page. It checks
 * that the trade section lists two items and the profile section one. It also checks that the
 * first trade item opens the detail screen with id "2" and that the trade section's more button
 * opens the list screen with plate type 2.
 */
package cn.gartebex.yoga.ui.fragment.find;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.MainActivity;
import cn.gartebex.yoga.ui.activity.find.FindUi;
import cn.gartebex.yoga.ui.activity.find.InformationDetailActivity;
import cn.gartebex.yoga.ui.activity.find.InformationMoreActivity;
import cn.gartebex.yoga.ui.widget.FooterWidget;

import static org.junit.Assert.assertEquals;

/** The news page, the second page of the main screen's Find tab. */
@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {

    @Test
    public void showsTheNewsOfEachSectionAndOpensThem() {
        TestSupport.server();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((FooterWidget) activity.findViewById(R.id.fw_footer)).getChild(1).performClick();
        // The news page is a child fragment created after the tab tap, so the wait covers both
        // finding it and its view existing.
        TestSupport.waitUntil(() -> page(activity) != null && page(activity).getView() != null);
        InformationFragment page = page(activity);
        RecyclerView trade = page.getView().findViewById(R.id.rcv_trade_list);
        RecyclerView profile = page.getView().findViewById(R.id.rcv_profile_list);
        TestSupport.waitUntil(() -> trade.getAdapter() != null);
        assertEquals(2, trade.getAdapter().getItemCount());
        assertEquals(1, profile.getAdapter().getItemCount());
        trade.measure(0, 0);
        // Only the trade list is laid out, since only its rows are tapped.
        trade.layout(0, 0, 1080, 2000);
        assertEquals("国际瑜伽日活动回顾", ((TextView) trade.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        trade.getChildAt(0).performClick();
        assertEquals("2", FindUi.started(activity, InformationDetailActivity.class).getStringExtra("id"));
        page.getView().findViewById(R.id.tv_business_more).performClick();
        Intent more = FindUi.started(activity, InformationMoreActivity.class);
        assertEquals(2, more.getIntExtra("plate_type", 0));
    }

    /**
     * Searches only FindFragments that are added, then their child managers; returns null while
     * the page does not exist yet, which the wait above relies on.
     */
    private static InformationFragment page(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment && f.isAdded()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof InformationFragment) {
                        return (InformationFragment) c;
                    }
                }
            }
        }
        return null;
    }
}
