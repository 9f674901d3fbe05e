/*
 * Robolectric tests of the main screen and its footer tabs, against the Store from
 * TestSupport.server(). open() builds each screen and records it, and close() unregisters every
 * recorded screen from EventBus after each test. This keeps logins posted in later tests from
 * reaching stale screens. shown() reports the visible fragment in the tab container, which the
 * tests poll after clicks, events and recreation. Several tests edit shared store records (alerts,
 * passive shares, versions) and undo or isolate those edits.
 */
package cn.gartebex.yoga.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.event.JumpEvent;
import cn.gartebex.yoga.ui.activity.ac.AcDialog;
import cn.gartebex.yoga.ui.activity.course.CourseItemDetailActivity;
import cn.gartebex.yoga.ui.fragment.find.FindFragment;
import cn.gartebex.yoga.ui.fragment.home.HomeFragment;
import cn.gartebex.yoga.ui.fragment.integral.IntegralFragment;
import cn.gartebex.yoga.ui.fragment.my.MyFragment2;
import cn.gartebex.yoga.ui.widget.FooterWidget;

import stubserver.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds every main screen a test builds, including one rebuilt by recreate, so close() can
     * unregister each.
     */
    private final List<MainActivity> opened = new ArrayList<>();

    /**
     * setup() drives the activity through create, start and resume before it is recorded.
     */
    private MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        opened.add(activity);
        return activity;
    }

    /** Main screens leave the event bus, so later tests' logins reach no stale one. */
    @After
    public void close() {
        for (MainActivity activity : opened) {
            EventBus.getDefault().unregister(activity);
        }
    }

    /**
     * Tabs stay attached and are hidden or shown, so several fragments can sit in fl_fragment at
     * once. The first one not hidden is the visible tab, and null means none is shown yet.
     */
    private static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_fragment && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void opensOnTheHomeTabAndTheMyTabAsksForLoginFirst() {
        Store store = TestSupport.server();
        MainActivity activity = open();
        FooterWidget footer = activity.findViewById(R.id.fw_footer);
        // With no user logged in, the screen starts on home, at footer position 0.
        TestSupport.waitUntil(() -> shown(activity) instanceof HomeFragment);
        assertEquals(0, footer.getCurrentPosition());

        footer.getChild(1).performClick();
        // The find tab opens without a login.
        TestSupport.waitUntil(() -> shown(activity) instanceof FindFragment);

        // tab 3 without a user: the login page opens with the tab's position, the tab stays
        footer.getChild(3).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(3, asked.intent.getIntExtra("position", -1));
        // The request code is the tab position plus 4096, so tab 3 gives 4099.
        assertEquals(3 + 4096, asked.requestCode);
        // The footer stays on tab 1 until the login result arrives.
        assertEquals(1, footer.getCurrentPosition());

        // log in on that page; its result switches the tab
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        // Requests a code; the wait below polls the store until it has recorded one for this
        // number.
        login.findViewById(R.id.btn_get_code).performClick();
        TestSupport.waitUntil(() -> store.smsCode("13800000001") != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(store.smsCode("13800000001"));
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the login page.
        TestSupport.waitUntil(login::isFinishing);
        // The two activities were built separately, so the login page's result is handed to the
        // main screen by hand.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // That result switches to the tab whose position was sent to the login page.
        TestSupport.waitUntil(() -> shown(activity) instanceof MyFragment2);
        assertEquals(3, footer.getCurrentPosition());
        TextView name = shown(activity).getView().findViewById(R.id.tv_name);
        // The my tab then shows the logged-in user's nickname.
        TestSupport.waitUntil(() -> "林小瑜".equals(name.getText().toString()));
    }

    @Test
    public void eachTabShowsTheUsersDataFromTheServer() {
        Store store = TestSupport.server();
        // Logged in before the screen opens, so the tabs load user data without a login detour.
        TestSupport.login("13800000001");
        MainActivity activity = open();
        FooterWidget footer = activity.findViewById(R.id.fw_footer);

        footer.getChild(2).performClick();
        TestSupport.waitUntil(() -> shown(activity) instanceof IntegralFragment);
        TextView points = shown(activity).getView().findViewById(R.id.tv_integral);
        JsonObject user = store.find("users", "login", "13800000001");
        // The shown points must equal the user's integralCount as text, for example 120 gives
        // "120".
        TestSupport.waitUntil(() -> String.valueOf(user.get("integralCount").getAsInt()).equals(points.getText().toString()));

        // a JumpEvent moves the footer too
        EventBus.getDefault().post(new JumpEvent(3));
        TestSupport.waitUntil(() -> shown(activity) instanceof MyFragment2);
        TextView phone = shown(activity).getView().findViewById(R.id.tv_phone);
        // The phone number is shown masked, with four middle digits replaced by asterisks.
        TestSupport.waitUntil(() -> "138****0001".equals(phone.getText().toString()));
    }

    @Test
    public void theHomePopUpShowsWhenTheServerTurnsItOn() {
        Store store = TestSupport.server();
        // The seeded alert of type 3 is turned on for this test only.
        JsonObject alert = store.find("alerts", "type", "3");
        alert.addProperty("state", 1);
        try {
            MainActivity activity = open();
            // The popup is added as an AcDialog tagged with the alert's image URL.
            TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(alert.get("alertImgUrl").getAsString()) instanceof AcDialog);
        } finally {
            // Reset in finally, so later tests using the same store do not get the popup even if
            // this one fails.
            alert.addProperty("state", 0);
        }
    }

    @Test
    public void aCourseSharedWithTheUserIsOfferedOnce() {
        Store store = TestSupport.server();
        TestSupport.login("13800000004");
        // main screens of earlier tests hear the login too: let their calls finish first
        long end = System.currentTimeMillis() + 1000;
        // Runs the main looper for one second of wall time, letting earlier screens' calls finish
        // before the share is added.
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
        }
        // A course 1 shared with this login by another, with shown 0 meaning it has not been
        // offered yet.
        JsonObject share = new JsonObject();
        share.addProperty("login", "13800000004");
        share.addProperty("shareLogin", "13800000002");
        share.addProperty("courseId", 1);
        share.addProperty("shown", 0);
        store.add("passiveShares", share);

        MainActivity activity = open();
        // The wait looks for a dialog holding btn_add_data, since other dialogs may appear first.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_data) != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("阿南老师", ((TextView) tip.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("晨间唤醒流瑜伽", ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
        // Offering the share sets shown to 1 in the store, and that flag keeps it from being
        // offered again.
        assertEquals(1, share.get("shown").getAsInt());

        tip.findViewById(R.id.btn_add_data).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseItemDetailActivity.class.getName(), course.getComponent().getClassName());
        // The course page opens with the shared course's id.
        assertEquals(1, course.getIntExtra("course_id", -1));
    }

    @Test
    public void aNewerVersionOffersTheUpdateDialog() {
        Store store = TestSupport.server();
        // A version record newer than the app. state 0 makes the update compulsory, as the
        // assertion below shows.
        JsonObject version = new JsonObject();
        version.addProperty("type", 1);
        version.addProperty("state", 0);
        version.addProperty("versionNo", "101");
        version.addProperty("versionDesc", "修复已知问题");
        version.addProperty("url", RuntimeEnvironment.getApplication().getString(R.string.base_url) + "app/yoga-101.apk");
        store.add("versions", version);
        ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a"});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        try {
            MainActivity activity = open();
            TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_version) != null);
            Dialog update = ShadowDialog.getLatestDialog();
            // versionNo "101" is shown as v1.01.
            assertEquals("是否更新到 v1.01 版本？", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
            assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.update_info)).getText().toString());
            // state 0: the update can't be put off
            assertFalse(update.findViewById(R.id.cancel_btn).isShown());

            // the stub server has no such file: the download fails and the dialog closes
            update.findViewById(R.id.update_btn).performClick();
            // Failing to download closes the update dialog.
            TestSupport.waitUntil(() -> !update.isShowing());
        } finally {
            // Removed by identity, leaving any other version records in place.
            store.remove("versions", o -> o == version);
        }
    }

    @Test
    public void tabsOpenedOutOfOrderAreReusedAfterTheScreenIsRecreated() {
        TestSupport.server();
        TestSupport.login("13800000001");
        // The controller is kept so the same screen can be recreated later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller.get());
        FooterWidget footer = controller.get().findViewById(R.id.fw_footer);
        // Tab 2 is opened before tab 1, so the fragments are added out of position order.
        footer.getChild(2).performClick();
        TestSupport.waitUntil(() -> shown(controller.get()) instanceof IntegralFragment);
        footer.getChild(1).performClick();
        TestSupport.waitUntil(() -> shown(controller.get()) instanceof FindFragment);

        // Destroys and rebuilds the activity; the fragment manager restores the fragments it held.
        controller.recreate();
        MainActivity restored = controller.get();
        // The rebuilt screen is a new EventBus subscriber, so it is recorded for close() too.
        opened.add(restored);
        TestSupport.waitUntil(() -> shown(restored) instanceof FindFragment);
        // Exactly one FindFragment exists, so the restored one was reused instead of a second
        // being added.
        assertEquals(1, restored.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FindFragment).count());
    }
}
