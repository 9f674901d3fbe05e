/*
 * Covers the points tab reached through the footer's third child. With a login, opening it must
 * show the sign-in dialog with a five-point award, the balance of the stored user, the signed
 * state and the first streak day. It must also add a new sign-in record to the store, and its
 * detail link must open the points list. Without a login the same tap must start LoginActivity
 * with position 2.
 */
package cn.gartebex.yoga.ui.fragment.integral;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.integral.Screens;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.activity.MainActivity;
import cn.gartebex.yoga.ui.fragment.integral.activity.IntegralListActivity;
import cn.gartebex.yoga.ui.fragment.integral.dialog.SignDialog;
import cn.gartebex.yoga.ui.widget.FooterWidget;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntegralFragmentTest {

    /**
     * Finds the tab by its class-name tag. It returns null until the tab has been added, which is
     * why the wait checks it before reading the tab's children.
     */
    private static Fragment pointsTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(IntegralFragment.class.getName());
    }

    @Test
    public void thePointsTabSignsTheUserInForTodayAndShowsTheBalance() {
        Store store = TestSupport.server();
        TestSupport.login("13800000081");
        // The user's stored record is fetched before the screen opens, and its integralCount is
        // read inside the wait below.
        JsonObject user = store.find("users", "login", "13800000081");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Screens.tap(((FooterWidget) main.findViewById(R.id.fw_footer)).getChild(2));
        // The dialog is a child of the tab's own fragment manager, so the wait needs both the tab
        // and that child.
        TestSupport.waitUntil(() -> pointsTab(main) != null
                && pointsTab(main).getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SignDialog));
        Fragment tab = pointsTab(main);
        DialogFragment dialog = (DialogFragment) tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SignDialog).findFirst().get();
        assertEquals("+5积分", ((TextView) dialog.getDialog().findViewById(R.id.tv_integral)).getText().toString());
        TextView balance = tab.getView().findViewById(R.id.tv_integral);
        // The (int) cast drops any fraction, so a count read as a double compares as 105, not
        // 105.0.
        TestSupport.waitUntil(() -> balance.getText().toString().equals(String.valueOf((int) Store.num(user, "integralCount"))));
        assertEquals("已签到", ((TextView) tab.getView().findViewById(R.id.tv_state)).getText().toString());
        // a new user's streak is this one day: the calendar row shows its first day
        assertTrue(Screens.texts(tab.getView()).contains("第1天"));
        // A record for this login, named as the daily sign-in, must now exist, so the sign-in was
        // stored and not only shown.
        assertTrue(store.first("integralRecords", r -> "13800000081".equals(Store.str(r, "login"))
                && "每日签到".equals(Store.str(r, "integralName"))) != null);

        Screens.tap(tab.getView().findViewById(R.id.tv2));
        Screens.started(main, IntegralListActivity.class);
    }

    @Test
    public void withoutLoginThePointsTabAsksForLoginFirst() {
        TestSupport.server();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Screens.tap(((FooterWidget) main.findViewById(R.id.fw_footer)).getChild(2));
        // The login Intent must carry position 2, the same index as the tapped footer child. 0 is
        // the default when the extra is missing.
        assertEquals(2, Screens.started(main, LoginActivity.class).getIntExtra("position", 0));
    }
}
