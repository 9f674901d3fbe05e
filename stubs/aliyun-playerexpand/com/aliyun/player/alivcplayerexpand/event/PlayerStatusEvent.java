// Stand-in for the Aliyun player demo module's PlayerStatusEvent: posted on EventBus by the player
// view at each player state change (IPlayer state codes: 3 started, 4 paused, 6 completion, ...),
// with the play position in ms at that moment.
package com.aliyun.player.alivcplayerexpand.event;

public class PlayerStatusEvent {

    private final int status;
    private final int duration;

    public PlayerStatusEvent(int status, int duration) {
        this.status = status;
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    /** The play position in ms when the state changed. */
    public int getDuration() {
        return duration;
    }
}
