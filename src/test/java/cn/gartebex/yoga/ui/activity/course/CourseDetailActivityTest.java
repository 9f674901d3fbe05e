/*
 * Exercises the course-plan detail screen, opened with an int "id" extra, against the stub Store.
 * One test shows a plan together with a joined user's study state. Another joins a free plan,
 * which stores a joins record and switches the button to the studying label. A third buys a paid
 * plan through payWithBalance's two dialogs. The resulting order must reach state 2, 49 must leave
 * the balance and the plan must end up joined. payWithBalance is public and static.
 */
package cn.gartebex.yoga.ui.activity.course;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    /**
     * The id is sent as an int. open does not log in, so any login has to happen before this call,
     * since setup() creates the screen.
     */
    private static CourseDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putExtra("id", id);
        return Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePlanAndItsStudyState() {
        TestSupport.login("13800000001");
        CourseDetailActivity activity = open(1);
        TextView title = activity.findViewById(R.id.tv_first_title);
        // The title stays empty until the plan has loaded, so a non-empty title marks the end of
        // loading.
        TestSupport.waitUntil(() -> title.getText().length() > 0);
        assertEquals("21天体态改善计划", title.getText().toString());
        assertEquals("每周21天/每天20分钟", ((TextView) activity.findViewById(R.id.tv_second_title)).getText().toString());
        // The button label reflects the user's study state; the label expected here is the
        // studying one.
        assertEquals("学习中", ((Button) activity.findViewById(R.id.btn_join)).getText().toString());
    }

    @Test
    public void joiningAFreePlanIsStored() {
        // Plan 3 is joined with a single click and no pay dialog. The stored join has type 0 and
        // dataId 3.
        Store store = TestSupport.server();
        TestSupport.login("13800000004");
        CourseDetailActivity activity = open(3);
        Button join = activity.findViewById(R.id.btn_join);
        // The test waits for the not-joined label before clicking, so the click acts on the loaded
        // plan.
        TestSupport.waitUntil(() -> "立即参加".contentEquals(join.getText()));
        join.performClick();
        TestSupport.waitUntil(() -> "学习中".contentEquals(join.getText()));
        assertNotNull(store.first("joins", j -> "13800000004".equals(j.get("login").getAsString())
                && "0".equals(j.get("type").getAsString()) && "3".equals(j.get("dataId").getAsString())));
    }

    @Test
    public void buyingAPaidPlanWithTheBalanceCompletesTheOrder() {
        Store store = TestSupport.server();
        TestSupport.login("13800000003");
        // The balance is read before buying so the deduction can be checked as a difference.
        double before = store.find("users", "login", "13800000003").get("balance").getAsDouble();
        CourseDetailActivity activity = open(2);
        Button join = activity.findViewById(R.id.btn_join);
        TestSupport.waitUntil(() -> "立即参加".contentEquals(join.getText()));
        join.performClick();
        payWithBalance();
        TestSupport.waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The order is found by login, course 2 and jhiType 6. State 2 together with a 49
        // deduction shows it was paid from the balance; for example, a balance of 100 before must
        // read 51 after.
        JsonObject order = store.first("orders", o -> "13800000003".equals(o.get("login").getAsString())
                && "2".equals(o.get("courseId").getAsString()) && o.get("jhiType").getAsInt() == 6);
        assertEquals(2, order.get("state").getAsInt());
        // The 0.001 delta absorbs rounding in the double balance.
        assertEquals(before - 49, store.find("users", "login", "13800000003").get("balance").getAsDouble(), 0.001);
        // the bought plan is joined, so it can be started
        TestSupport.waitUntil(() -> "学习中".contentEquals(join.getText()));
    }

    /** In the course pay dialog that a join opened: picks the balance, pays and confirms. */
    public static void payWithBalance() {
        // The pay dialog may not exist yet when the join click returns, so the test waits for a
        // showing dialog first.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        ((RadioButton) pay.findViewById(R.id.rb_balance)).setChecked(true);
        // The confirmation dialog that opens also has a btn_add_data. The wait therefore requires
        // a dialog other than the pay dialog that carries that id.
        pay.findViewById(R.id.btn_add_data).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != pay && ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_data) != null);
        // Clicking the button in the second dialog confirms the balance payment.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_data).performClick();
    }
}
