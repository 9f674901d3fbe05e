package cn.gartebex.yoga;

import java.io.Serializable;

/**
 * One audio track for the music playback service, also sent back in its progress broadcasts
 * ("KEY_MUSIC_DATA"). Times are in milliseconds.
 */
public class MusicInfo implements Serializable {
    public String audioId;
    public String audioName;
    public String url;
    /** Played position. */
    public int progress;
    /** Length of the track. */
    public int totalTime;
}
