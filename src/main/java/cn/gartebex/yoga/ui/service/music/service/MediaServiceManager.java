/*
 * Keeps one app-wide player for a list of audio tracks and reports everything it does by
 * broadcast. refreshMusicList copies the tracks in. play, playIndex, next, prev and playById pick
 * a track by position and go through prepare, which replaces any old MediaPlayer and loads the new
 * one asynchronously. The prepared, completion and error listeners move playState, and a handler
 * task repeats on the main looper while a track plays. pause and rePlay act on the live player, or
 * on a flag while the track is still loading.
 */
package cn.gartebex.yoga.ui.service.music.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.gartebex.yoga.MusicInfo;
import cn.gartebex.yoga.ui.service.music.core.IPlayController;
import cn.gartebex.yoga.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of audio tracks with MediaPlayer, one at a time, on the main thread. Every change of
 * state, and the position every half second while playing, goes out as the broadcast
 * "com.music.controller.broadcast": PLAY_STATE_NAME (the state below) and the bundle KEY_MUSIC
 * holding KEY_MUSIC_DATA (the track, with progress and totalTime in ms) and PLAY_MUSIC_INDEX.
 * A finished track ends with one report at 100%. seekTo takes a percent of the track.
 */
public class MediaServiceManager implements IPlayController {
    public static final String ACTION = "com.music.controller.broadcast";
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    private static final long PROGRESS_INTERVAL = 500;

    /**
     * Created lazily by getInstance, which keeps only the application context, so no activity is
     * held alive.
     */
    private static MediaServiceManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MusicInfo> musicList = new ArrayList<>();
    private MediaPlayer player;
    /**
     * -1 until a track is chosen, and exit sets it back to -1; while it is -1, send reports the
     * index as 0.
     */
    private int index = -1;
    private String currentUrl;
    private int playState = STATE_IDLE;
    /**
     * Set when pause comes during loading; onPrepared then stops at PAUSED instead of starting
     * playback.
     */
    private boolean pauseWhenPrepared;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task stops itself once the state leaves PLAYING, in addition to being removed on
            // pause, release and completion.
            if (playState == STATE_PLAYING) {
                send(STATE_PLAYING, getCurrentPosition());
                // Repeats every 500 ms, so a three-minute track produces about 360 progress
                // broadcasts.
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private MediaServiceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MediaServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new MediaServiceManager(context);
        }
        return instance;
    }

    public int getPlayState() {
        return playState;
    }

    /**
     * Plays the track at index of the list. The track that is already loading or playing goes on.
     */
    public boolean play(int index) {
        return playIndex(index);
    }

    @Override
    public boolean prepare(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        // The old player is released first, so at most one MediaPlayer is alive at a time.
        release();
        currentUrl = url;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A pause asked for during loading wins: the player stays prepared but is not
                // started.
                if (pauseWhenPrepared) {
                    pauseWhenPrepared = false;
                    setState(STATE_PAUSED);
                    return;
                }
                mp.start();
                setState(STATE_PLAYING);
                // Removing the task first keeps a single progress loop even if one was already
                // queued.
                handler.removeCallbacks(progressTask);
                handler.post(progressTask);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                // The state is set directly rather than through setState, so the two reports below
                // carry the track's full length as the position.
                playState = STATE_IDLE;
                // the last report is the full length, which the screen reads as the end
                send(STATE_PLAYING, getDuration());
                send(STATE_IDLE, getDuration());
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                release();
                setState(STATE_IDLE);
                ToastUtil.showSafeToast("音频播放失败");
                return true;
            }
        });
        try {
            player.setDataSource(url);
            // PREPARING is set before prepareAsync, so getCurrentPosition and getDuration answer 0
            // while the track loads.
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            release();
            setState(STATE_IDLE);
            ToastUtil.showSafeToast("音频播放失败");
            return false;
        }
        return true;
    }

    @Override
    public boolean rePlay() {
        if (playState == STATE_PAUSED && player != null) {
            player.start();
            setState(STATE_PLAYING);
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
            return true;
        }
        // While a track is loading or playing, nothing restarts; clearing the flag undoes a pause
        // asked for during loading.
        if (playState == STATE_PLAYING || playState == STATE_PREPARING) {
            pauseWhenPrepared = false;
            return true;
        }
        // From IDLE, the current track is loaded again from its start.
        return index >= 0 && playIndex(index);
    }

    @Override
    public boolean pause() {
        // MediaPlayer cannot be paused before it is prepared, so the request is stored for
        // onPrepared.
        if (playState == STATE_PREPARING && player != null) {
            pauseWhenPrepared = true;
            return true;
        }
        if (playState != STATE_PLAYING || player == null) {
            return false;
        }
        player.pause();
        handler.removeCallbacks(progressTask);
        setState(STATE_PAUSED);
        return true;
    }

    @Override
    public boolean holdPlay() {
        return rePlay();
    }

    @Override
    public boolean next() {
        // At the last track, next returns false and playback is left alone; prev does the same at
        // the first track.
        return index + 1 < musicList.size() && playIndex(index + 1);
    }

    @Override
    public boolean prev() {
        return index > 0 && playIndex(index - 1);
    }

    @Override
    public boolean playIndex(int index) {
        if (index < 0 || index >= musicList.size()) {
            return false;
        }
        String url = musicList.get(index).url;
        // The same index with the same address is not restarted while it is still loading or
        // playing.
        if (url != null && url.equals(currentUrl) && this.index == index
                && (playState == STATE_PREPARING || playState == STATE_PLAYING)) {
            pauseWhenPrepared = false;
            return true;
        }
        // index is set before prepare, so the PREPARING broadcast already names the new track.
        this.index = index;
        return prepare(url);
    }

    @Override
    public boolean playById(String id) {
        for (int i = 0; i < musicList.size(); i++) {
            if (id != null && id.equals(musicList.get(i).audioId)) {
                return playIndex(i);
            }
        }
        return false;
    }

    @Override
    public void refreshMusicList(List<MusicInfo> musicList) {
        // a copy, as the caller goes on changing its own list
        this.musicList.clear();
        if (musicList != null) {
            this.musicList.addAll(musicList);
        }
    }

    @Override
    public boolean seekTo(int progress) {
        if (player == null || (playState != STATE_PLAYING && playState != STATE_PAUSED)) {
            return false;
        }
        // progress is a percent: 25 on a 200000 ms track seeks to 50000 ms.
        player.seekTo((int) (getDuration() * (progress / 100f)));
        return true;
    }

    @Override
    public void stop() {
        release();
        setState(STATE_IDLE);
    }

    @Override
    public void exit() {
        stop();
        musicList.clear();
        // After exit, rePlay has no track to go back to and returns false.
        index = -1;
    }

    @Override
    public int getCurrentPosition() {
        if (player == null || playState == STATE_PREPARING) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (player == null || playState == STATE_PREPARING) {
            return 0;
        }
        return player.getDuration();
    }

    private void release() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        // Clearing currentUrl makes the next playIndex of the same track load it afresh.
        currentUrl = null;
        pauseWhenPrepared = false;
    }

    private void setState(int state) {
        playState = state;
        // setState reads the position after the state changes, so a PREPARING report always
        // carries 0.
        send(state, getCurrentPosition());
    }

    private void send(int state, int position) {
        // With no valid index, the bundle holds a null track and PLAY_MUSIC_INDEX 0.
        MusicInfo info = null;
        if (index >= 0 && index < musicList.size()) {
            MusicInfo track = musicList.get(index);
            info = new MusicInfo();
            info.audioId = track.audioId;
            info.audioName = track.audioName;
            info.url = track.url;
            info.progress = position;
            info.totalTime = getDuration();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_MUSIC_DATA", info);
        bundle.putInt("PLAY_MUSIC_INDEX", Math.max(index, 0));
        Intent intent = new Intent(ACTION);
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("PLAY_STATE_NAME", state);
        intent.putExtra("KEY_MUSIC", bundle);
        context.sendBroadcast(intent);
    }
}
