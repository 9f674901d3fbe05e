/*
 * Checks the campaign ranking screen. open logs a user in, builds an AcingBean from campaign 1 in
 * the stub Store and passes it as "data" to RankingActivity. For an entrant, the list holds both
 * entrants ordered by points and the header shows the user's place and points. For a user who did
 * not take part, the place view is hidden and a tip is shown in its place.
 */
package cn.gartebex.yoga.ui.activity.ac;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.Screens;
import cn.gartebex.yoga.ui.fragment.integral.bean.AcingBean;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A campaign's ranking, opened by the campaign page and the challenge lists with the campaign in "data".
 */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    private static RankingActivity open(Store store, String user) {
        TestSupport.login(user);
        AcingBean bean = new Gson().fromJson(store.find("integralActivities", "integralActivityId", "1"), AcingBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class).putExtra("data", bean);
        return Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheEntrantsByPointsAndTheUsersPlace() {
        Store store = TestSupport.server();
        RankingActivity activity = open(store, "13800000001");
        RecyclerView rv = activity.findViewById(R.id.rv);
        TextView rank = activity.findViewById(R.id.tv_rank);
        // Both conditions are awaited together, so the texts read below include the full list and
        // the header.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 2 && "第1名".equals(rank.getText().toString()));
        String shown = Screens.texts(activity);
        // The expected text fixes the header's order: title, rank label and value, then points
        // label and value. A reordered header fails this check.
        assertTrue(shown, shown.contains("四月打卡挑战赛|我的排名|第1名|我的积分|860分|"));
        // Each row reads name, studio, login and points, and the higher score comes first: 860
        // above 210.
        assertTrue(shown, shown.contains("|林瑜|栖心瑜伽馆（西湖店）|13800000001|860|王静|莲花瑜伽生活馆|13800000003|210|"));
    }

    @Test
    public void aUserWhoDidNotTakePartGetsATipInsteadOfAPlace() {
        Store store = TestSupport.server();
        RankingActivity activity = open(store, "13800000004");
        View tips = activity.findViewById(R.id.tv_tips);
        // The test waits for the rank view to turn GONE and only then checks that the tip is
        // visible instead.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.tv_rank).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tips.getVisibility());
    }
}
