// Stand-in for the LiteAV SDK's V2TXLivePlayerObserver.
package com.tencent.live2;

import android.os.Bundle;

public abstract class V2TXLivePlayerObserver {

    public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
    }
}
