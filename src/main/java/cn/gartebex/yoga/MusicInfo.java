package cn.gartebex.yoga;

import java.io.Serializable;

/**
 * One audio track for the music player, and the player's progress report for it (both in
 * milliseconds) when it comes back in the "com.music.controller.broadcast" broadcast.
 */
public class MusicInfo implements Serializable {
    public String audioId;
    public String audioName;
    public String url;
    public int progress;
    public int totalTime;
}
