// Stand-in for the Aliyun player demo module's DotBean: a marked point of a video (time in seconds
// and a note).
package com.aliyun.player.alivcplayerexpand.bean;

import java.io.Serializable;

public class DotBean implements Serializable {

    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
