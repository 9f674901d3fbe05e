// Stand-in for the Tencent IM SDK's V2TIMOfflinePushInfo; there is no push here, so it carries nothing.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
