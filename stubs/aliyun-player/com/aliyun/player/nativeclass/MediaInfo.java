// Stand-in for the Aliyun player SDK's MediaInfo: what the player learnt when it prepared a source.
package com.aliyun.player.nativeclass;

public class MediaInfo {

    private final int duration;

    public MediaInfo(int duration) {
        this.duration = duration;
    }

    /** Duration in ms; 0 until a source has been prepared. */
    public int getDuration() {
        return duration;
    }
}
