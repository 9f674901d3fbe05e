// Stand-in for the Aliyun player demo module's AliyunDownloadManager. Downloads by video id need the
// video-on-demand service, which is out of reach here: preparing one reports an error to the
// listeners on the main thread.
package com.aliyun.player.alivcplayerexpand.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidSts;

import java.util.ArrayList;
import java.util.List;

public class AliyunDownloadManager {

    private static AliyunDownloadManager instance;
    private final List<AliyunDownloadInfoListener> listeners = new ArrayList<>();

    private AliyunDownloadManager() {
    }

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliyunDownloadManager();
        }
        return instance;
    }

    public void addDownloadInfoListener(AliyunDownloadInfoListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDownloadInfoListener(AliyunDownloadInfoListener listener) {
        listeners.remove(listener);
    }

    public void prepareDownload(VidSts vidSts) {
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid(vidSts.getVid());
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AliyunDownloadInfoListener l : new ArrayList<>(listeners)) {
                l.onError(info, ErrorCode.ERROR_SERVER_VOD_UNKNOWN, "点播服务不可用，无法下载", "");
            }
        });
    }
}
