package cn.gartebex.yoga.ui.service.music.core;

import cn.gartebex.yoga.MusicInfo;

import java.util.List;

/**
 * Commands for music playback. The boolean results and the position units are defined by the
 * implementation.
 */
public interface IPlayController {


    // 准备播放
    boolean prepare(String url);

    //播放
    boolean rePlay();

    //暂停
    boolean pause();

    //恢复播放
    boolean holdPlay();

    //播放下一首
    boolean next();

    //播放上一首
    boolean prev();

    //播放指定的位置
    boolean playIndex(int index);

    //播放指定id的具体歌曲
    boolean playById(String id);

    // 设置播放的媒体资源(歌曲)列表
    void refreshMusicList(List<MusicInfo> musicList);

    //设置播放进度
    boolean seekTo(int progress);


    //停止播放
    void stop();

    //退出
    void exit();

    //歌曲的进度
    int getCurrentPosition();

    //音频文件的总长度
    int getDuration();

}
