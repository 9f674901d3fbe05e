/*
 * Checks that MoreTrainMedalActivity has its medal list view and that the header's back control
 * finishes it, with no login or Store set up.
 */
package cn.gartebex.yoga.ui.activity.practice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.HeaderWidget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoreTrainMedalActivityTest {

    @Test
    public void opensWithTheMedalListAndBackCloses() {
        MoreTrainMedalActivity activity = Robolectric.setupActivity(MoreTrainMedalActivity.class);
        assertNotNull(activity.findViewById(R.id.rcv_medal_list));
        HeaderWidget header = activity.findViewById(R.id.header_widget);
        // The back control lives inside HeaderWidget, so it is looked up through the header view.
        header.findViewById(R.id.ll_go_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
