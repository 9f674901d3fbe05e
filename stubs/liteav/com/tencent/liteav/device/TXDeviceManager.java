// Stand-in for the LiteAV SDK's TXDeviceManager: which camera a pusher uses. There is no camera here.
package com.tencent.liteav.device;

public class TXDeviceManager {

    private boolean frontCamera = true;

    public int switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        return 0;
    }
}
