// Stand-in for the LiteAV SDK's V2TXLivePlayerImpl (the served AAR's classes fail bytecode
// verification under Robolectric). There is no stream to fetch here: this keeps the URL being
// played and shows nothing. Calls answer 0 (done), or -2 (invalid parameter) for an empty URL.
package com.tencent.live2.impl;

import android.content.Context;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePlayerImpl implements V2TXLivePlayer {

    private V2TXLivePlayerObserver observer;
    private TXCloudVideoView renderView;
    private String playUrl;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        renderView = view;
        return 0;
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -2;
        }
        playUrl = url;
        return 0;
    }

    @Override
    public int stopPlay() {
        playUrl = null;
        return 0;
    }
}
