// Stand-in for the Aliyun player demo module's BrightnessDialog: only its helper that reads the
// window's brightness.
package com.aliyun.player.alivcplayerexpand.view.gesturedialog;

import android.app.Activity;
import android.provider.Settings;

public class BrightnessDialog {

    /** The activity window's brightness as 0-255; the system setting when the window has none. */
    public static int getActivityBrightness(Activity activity) {
        float own = activity.getWindow().getAttributes().screenBrightness;
        if (own >= 0) {
            return (int) (own * 255);
        }
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 128;
        }
    }
}
