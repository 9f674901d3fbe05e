// Stand-in for the LiteAV SDK's V2TXLivePlayer: plays a live stream into a TXCloudVideoView.
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface V2TXLivePlayer {

    int setRenderView(TXCloudVideoView view);

    void setObserver(V2TXLivePlayerObserver observer);

    int startPlay(String url);

    int stopPlay();
}
