// Stand-in for the Aliyun player demo module's LongVideoBean: the video that the player screen is
// given (passed as a Serializable extra), with its watch progress.
package com.aliyun.player.alivcplayerexpand.bean;

import java.io.Serializable;
import java.util.List;

public class LongVideoBean implements Serializable {

    private String videoId;
    private String tvId;
    private String title;
    private String coverUrl;
    /** Path of a downloaded copy; non-empty means play locally. */
    private String saveUrl;
    /** Duration in ms, as a string. */
    private String duration;
    private int watchPercent;
    /** Watched position in ms, as a string. */
    private String watchDuration;
    private boolean isVip;
    private List<DotBean> dot;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSaveUrl() {
        return saveUrl;
    }

    public void setSaveUrl(String saveUrl) {
        this.saveUrl = saveUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getWatchPercent() {
        return watchPercent;
    }

    public void setWatchPercent(int watchPercent) {
        this.watchPercent = watchPercent;
    }

    public String getWatchDuration() {
        return watchDuration;
    }

    public void setWatchDuration(String watchDuration) {
        this.watchDuration = watchDuration;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public List<DotBean> getDot() {
        return dot;
    }

    public void setDot(List<DotBean> dot) {
        this.dot = dot;
    }
}
