/*
 * Checks the attention area's recommendation page when it is hosted on its own. After a login it
 * must fill both lists, show two experts with the expected first nickname, and open the post
 * screen when the first post's text is tapped. The page is shown through PageHost, and the final
 * check inspects the host that PageHost returns.
 */
package cn.gartebex.yoga.ui.fragment.find.attention;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.ui.activity.find.FindUi;
import cn.gartebex.yoga.ui.activity.find.AttMsgActivity;
import cn.gartebex.yoga.ui.fragment.find.PageHost;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecommendInfoFragmentTest {

    @Test
    public void showsTheExpertsAndThePostsAndOpensAPost() {
        TestSupport.login("13800000001");
        RecommendInfoFragment page = new RecommendInfoFragment();
        AppCompatActivity host = PageHost.show(page);
        RecyclerView experts = page.getView().findViewById(R.id.rv_teacher_list);
        RecyclerView posts = page.getView().findViewById(R.id.rcv_att_list);
        // The wait needs both adapters and at least one post, so reading the counts and laying out
        // rows below never sees an empty list.
        TestSupport.waitUntil(() -> experts.getAdapter() != null && posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0);
        assertEquals(2, experts.getAdapter().getItemCount());
        // A measure spec of 0 is UNSPECIFIED with size 0. Measuring and then laying out makes the
        // RecyclerView create its row views, and without them getChildAt would return null.
        experts.measure(0, 0);
        experts.layout(0, 0, 1080, 600);
        assertEquals("阿南老师", ((TextView) experts.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        posts.measure(0, 0);
        posts.layout(0, 0, 1080, 8000);
        posts.getChildAt(0).findViewById(R.id.expandable_text).performClick();
        FindUi.started(host, AttMsgActivity.class);
    }
}
