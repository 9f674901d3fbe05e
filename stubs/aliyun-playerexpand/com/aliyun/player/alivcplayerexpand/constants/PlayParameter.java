// Stand-in for the Aliyun player demo module's PlayParameter: play-mode flags the screen sets before
// it hands a source to the player view.
package com.aliyun.player.alivcplayerexpand.constants;

public class PlayParameter {

    public static boolean IS_VIDEO = false;
    public static boolean IS_TRAILER = false;
    public static boolean IS_PICTRUE = false;
    public static boolean IS_MARQUEE = false;
    public static boolean IS_WATERMARK = false;
}
