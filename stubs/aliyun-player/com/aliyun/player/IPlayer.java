// Stand-in for the Aliyun player SDK's IPlayer: the player states and listener interfaces that the
// player view reports through.
package com.aliyun.player;

import com.aliyun.player.bean.InfoBean;

public interface IPlayer {

    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }
}
