// Stand-in for the Aliyun player demo module's AliyunDownloadMediaInfo: one download item.
package com.aliyun.player.alivcplayerexpand.util.download;

public class AliyunDownloadMediaInfo {

    private String vid;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
