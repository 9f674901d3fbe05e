/*
 * Wraps a video's base info, whose one field is the cover image URL.
 */
package cn.gartebex.yoga.entity;

/**
 * The play data of a video.
 */
public class VideoPlayerData {

    /**
     * Null until set, so a call to getVideoBase().getCoverURL() needs a null check first.
     */
    private VideoBaseBean videoBase;

    public VideoBaseBean getVideoBase() {
        return videoBase;
    }

    public void setVideoBase(VideoBaseBean videoBase) {
        this.videoBase = videoBase;
    }

    /**
     * The video's base info.
     */
    public static class VideoBaseBean {

        private String coverURL;

        public String getCoverURL() {
            return coverURL;
        }

        public void setCoverURL(String coverURL) {
            this.coverURL = coverURL;
        }
    }
}
