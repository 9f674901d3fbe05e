/*
 * Starts ScanTextActivity with Wi-Fi QR payloads in "can_copy_content" and checks that the
 * copyable text is only WIFI密码为： followed by the password. One payload has a bare password and one
 * a quoted password, and both must show abc123. In the WIFI: format, T is the security type, S the
 * network name and P the password, with fields ended by semicolons.
 */
package cn.gartebex.yoga.ui.activity.utils;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gartebex.yoga.R;

import static org.junit.Assert.assertEquals;

/**
 * Scanned plain text, opened by the scanner with the text in "can_copy_content"; a Wi-Fi code shows its password.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTextActivityTest {

    @Test
    public void aWifiCodeShowsOnlyItsPassword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanTextActivity.class)
                .putExtra("can_copy_content", "WIFI:T:WPA;S:yoga;P:abc123;;");
        ScanTextActivity activity = Robolectric.buildActivity(ScanTextActivity.class, intent).setup().get();
        assertEquals("WIFI密码为：abc123", ((TextView) activity.findViewById(R.id.tv_can_copy)).getText().toString());
    }

    @Test
    public void aQuotedWifiPasswordIsShownWithoutItsQuotes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanTextActivity.class)
                .putExtra("can_copy_content", "WIFI:T:WPA;S:yoga;P:\"abc123\";;");
        ScanTextActivity activity = Robolectric.buildActivity(ScanTextActivity.class, intent).setup().get();
        assertEquals("WIFI密码为：abc123", ((TextView) activity.findViewById(R.id.tv_can_copy)).getText().toString());
    }
}
