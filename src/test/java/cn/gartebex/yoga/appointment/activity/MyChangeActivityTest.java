/*
 * Opens the body-change screen for member 13800000001 with no extras. It then waits until a row
 * with the seeded change text appears, which shows the list loaded from the stub store.
 */
package cn.gartebex.yoga.appointment.activity;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gartebex.yoga.TestSupport;
import cn.gartebex.yoga.appointment.AppointTests;

@RunWith(RobolectricTestRunner.class)
public class MyChangeActivityTest {

    @Test
    public void listsTheMembersBodyChanges() {
        TestSupport.server();
        TestSupport.login("13800000001");
        // opened by the mine tab without extras
        MyChangeActivity activity = Robolectric.setupActivity(MyChangeActivity.class);
        View page = activity.findViewById(android.R.id.content);
        TestSupport.waitUntil(() -> AppointTests.row(page, "体重 52.5kg，腰围 64cm") != null);
    }
}
