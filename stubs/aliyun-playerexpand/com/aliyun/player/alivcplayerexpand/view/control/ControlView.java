// Stand-in for the Aliyun player demo module's ControlView listeners; the stand-in player view draws
// its own small control bar and reports through these.
package com.aliyun.player.alivcplayerexpand.view.control;

import com.aliyun.player.alivcplayerexpand.view.dot.DotView;

public class ControlView {

    public interface OnShowMoreClickListener {
        void showMore();
    }

    public interface OnControlViewHideListener {
        void onControlViewHide();
    }

    public interface OnDotViewClickListener {
        void onDotViewClick(int leftOffset, int topOffset, DotView item);
    }
}
