// Stand-in for the LiteAV SDK's V2TXLivePusherImpl (the served AAR's classes fail bytecode
// verification under Robolectric). There is no camera, microphone or RTMP server here: this keeps
// what is switched on and the URL pushed to, and sends nothing. Calls answer 0 (done), or -2
// (invalid parameter) for a push URL that is not rtmp://.
package com.tencent.live2.impl;

import android.content.Context;

import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePusherImpl {

    static final int OK = 0;
    static final int ERROR_INVALID_PARAMETER = -2;

    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private V2TXLivePusherObserver observer;
    private TXCloudVideoView renderView;
    private boolean camera;
    private boolean microphone;
    private String pushUrl;

    public V2TXLivePusherImpl(Context context, V2TXLiveDef.V2TXLiveMode mode) {
    }

    public void setObserver(V2TXLivePusherObserver observer) {
        this.observer = observer;
    }

    public int setRenderView(TXCloudVideoView view) {
        renderView = view;
        return OK;
    }

    public int startCamera(boolean frontCamera) {
        deviceManager.switchCamera(frontCamera);
        camera = true;
        return OK;
    }

    public int stopCamera() {
        camera = false;
        return OK;
    }

    public int startMicrophone() {
        microphone = true;
        return OK;
    }

    public int stopMicrophone() {
        microphone = false;
        return OK;
    }

    public int startPush(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return ERROR_INVALID_PARAMETER;
        }
        pushUrl = url;
        return OK;
    }

    public int stopPush() {
        pushUrl = null;
        return OK;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }
}
