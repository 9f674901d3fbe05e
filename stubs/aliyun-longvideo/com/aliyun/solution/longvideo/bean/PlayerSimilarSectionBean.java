// Stand-in for the Aliyun long-video demo module's PlayerSimilarSectionBean: holds the video that is
// playing.
package com.aliyun.solution.longvideo.bean;

import com.aliyun.player.alivcplayerexpand.bean.LongVideoBean;

public class PlayerSimilarSectionBean {

    private LongVideoBean t;

    public PlayerSimilarSectionBean(LongVideoBean t) {
        this.t = t;
    }

    public LongVideoBean getT() {
        return t;
    }

    public void setT(LongVideoBean t) {
        this.t = t;
    }
}
