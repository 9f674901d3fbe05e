// Stand-in for the Aliyun player demo module's DotView: a marked point on the progress bar (time in
// seconds and a note).
package com.aliyun.player.alivcplayerexpand.view.dot;

import android.content.Context;
import android.view.View;

public class DotView extends View {

    private String dotTime;
    private String dotMsg;

    public DotView(Context context) {
        super(context);
    }

    public String getDotTime() {
        return dotTime;
    }

    public void setDotTime(String dotTime) {
        this.dotTime = dotTime;
    }

    public String getDotMsg() {
        return dotMsg;
    }

    public void setDotMsg(String dotMsg) {
        this.dotMsg = dotMsg;
    }
}
