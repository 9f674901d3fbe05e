// Stand-in for the Aliyun player demo module's TrailersView listener (trailer ended: play again or
// open VIP). The stand-in player plays no trailers, so nothing calls it.
package com.aliyun.player.alivcplayerexpand.view.tipsview;

public class TrailersView {

    public interface OnTrailerViewClickListener {
        void onTrailerPlayAgainClick();

        void onOpenVipClick();
    }
}
