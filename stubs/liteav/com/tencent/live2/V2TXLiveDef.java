// Stand-in for the LiteAV SDK's V2TXLiveDef: the constants the app uses.
package com.tencent.live2;

public class V2TXLiveDef {

    public enum V2TXLiveMode {
        TXLiveMode_RTMP
    }
}
