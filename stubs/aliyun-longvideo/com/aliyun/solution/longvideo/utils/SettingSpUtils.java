// Stand-in for the Aliyun long-video demo module's SettingSpUtils: the player settings, kept in
// SharedPreferences ("longvideo_setting").
package com.aliyun.solution.longvideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingSpUtils {

    private static final String VIP = "vip";
    private static final String HARD_DECODING = "hard_decoding";
    private static final String VIDEO_QUANTITY = "video_quantity";
    private static final String OPERATOR_PLAY = "operator_play";
    private static final String OPERATOR_DOWNLOAD = "operator_download";

    private final SharedPreferences sp;

    private SettingSpUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("longvideo_setting", Context.MODE_PRIVATE);
    }

    /** Whether the settings screen has VIP playback switched on. */
    public boolean getVip() {
        return sp.getBoolean(VIP, false);
    }

    public void saveVip(boolean vip) {
        sp.edit().putBoolean(VIP, vip).apply();
    }

    public boolean getHardDecoding() {
        return sp.getBoolean(HARD_DECODING, true);
    }

    public void saveHardDecoding(boolean hardDecoding) {
        sp.edit().putBoolean(HARD_DECODING, hardDecoding).apply();
    }

    /** Preferred definition; empty when none was chosen. */
    public String getVideoQuantity() {
        return sp.getString(VIDEO_QUANTITY, "");
    }

    /** Whether playing over a mobile network is allowed. */
    public boolean getOperatorPlay() {
        return sp.getBoolean(OPERATOR_PLAY, false);
    }

    public void saveOperatorPlay(boolean operatorPlay) {
        sp.edit().putBoolean(OPERATOR_PLAY, operatorPlay).apply();
    }

    /** Whether downloading over a mobile network is allowed. */
    public boolean getOperatorDownload() {
        return sp.getBoolean(OPERATOR_DOWNLOAD, false);
    }

    public void saveOperatorDownload(boolean operatorDownload) {
        sp.edit().putBoolean(OPERATOR_DOWNLOAD, operatorDownload).apply();
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SettingSpUtils create() {
            return new SettingSpUtils(context);
        }
    }
}
