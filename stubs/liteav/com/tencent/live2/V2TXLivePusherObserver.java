// Stand-in for the LiteAV SDK's V2TXLivePusherObserver.
package com.tencent.live2;

import android.os.Bundle;

public abstract class V2TXLivePusherObserver {

    public void onWarning(int code, String msg, Bundle extraInfo) {
    }
}
