/*
 * Tests the single-course detail screen, opened with a "course_id" int extra. The tests cover its
 * title and section count, and adding then removing a collect record in the stub Store. They also
 * cover a balance payment refused for lack of money, and an app payment that leaves a new order
 * unpaid when the payment app is missing. open is public and static and does not log in.
 */
package cn.gartebex.yoga.ui.activity.course;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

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
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CourseItemDetailActivityTest {

    /**
     * Unlike the plan screen, this screen takes its id under "course_id". Callers log in before
     * calling open.
     */
    public static CourseItemDetailActivity open(int courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseItemDetailActivity.class);
        intent.putExtra("course_id", courseId);
        return Robolectric.buildActivity(CourseItemDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheCourse() {
        TestSupport.login("13800000001");
        CourseItemDetailActivity activity = open(1);
        TextView title = activity.findViewById(R.id.tv_first_title);
        TestSupport.waitUntil(() -> title.getText().length() > 0);
        assertEquals("晨间唤醒流瑜伽", title.getText().toString());
        // The section count comes from the loaded course, so it is checked only after the title
        // wait.
        assertEquals("课程共2节", ((TextView) activity.findViewById(R.id.tv_section_count)).getText().toString());
    }

    @Test
    public void collectingAndUncollectingChangeTheStore() {
        Store store = TestSupport.server();
        TestSupport.login("13800000002");
        CourseItemDetailActivity activity = open(3);
        TextView title = activity.findViewById(R.id.tv_first_title);
        TestSupport.waitUntil(() -> title.getText().length() > 0);
        // ll_dianzan toggles collecting: the first click adds the record and the second removes
        // it. Each step waits for its own toast before the store is checked.
        activity.findViewById(R.id.ll_dianzan).performClick();
        TestSupport.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(collect(store));
        activity.findViewById(R.id.ll_dianzan).performClick();
        TestSupport.waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(collect(store));
    }

    /**
     * Returns this user's collect record with type 1 and dataId 3, or null. The same query checks
     * both the add and the removal.
     */
    private static Object collect(Store store) {
        return store.first("collects", c -> "13800000002".equals(c.get("login").getAsString())
                && "1".equals(c.get("type").getAsString()) && "3".equals(c.get("dataId").getAsString()));
    }

    /**
     * This user cannot cover the price from the balance, so the payment is expected to end in the
     * server's shortage message shown as a toast.
     */
    @Test
    public void balancePayWithoutEnoughMoneyShowsTheServerMessage() {
        TestSupport.login("13800000004");
        CourseItemDetailActivity activity = open(2);
        Button join = activity.findViewById(R.id.btn_join);
        TestSupport.waitUntil(() -> "立即参加".contentEquals(join.getText()));
        join.performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        ((RadioButton) pay.findViewById(R.id.rb_balance)).setChecked(true);
        pay.findViewById(R.id.btn_add_data).performClick();
        // Here the wait only needs a different dialog than the pay dialog before its button is
        // clicked.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_data).performClick();
        TestSupport.waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void appPayLeavesTheOrderUnpaid() {
        Store store = TestSupport.server();
        TestSupport.login("13800000003");
        CourseItemDetailActivity activity = open(3);
        Button join = activity.findViewById(R.id.btn_join);
        TestSupport.waitUntil(() -> "立即参加".contentEquals(join.getText()));
        // The order count is taken before the click, so the new order is the one at index orders.
        int orders = store.all("orders").size();
        join.performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The balance option is not picked, so submitting takes the app-payment path. Here that
        // path ends in a toast asking to install Alipay.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_data).performClick();
        TestSupport.waitUntil(() -> "请先安装支付宝".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders + 1, store.all("orders").size());
        // State 1 marks the order as created but unpaid, whereas a balance-paid order reaches
        // state 2 in the plan test.
        assertEquals(1, store.all("orders").get(orders).get("state").getAsInt());
        assertEquals("3", store.all("orders").get(orders).get("courseId").getAsString());
    }
}
