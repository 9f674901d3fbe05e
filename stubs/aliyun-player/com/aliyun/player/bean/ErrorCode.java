// Stand-in for the Aliyun player SDK's ErrorCode: the one failure the stand-ins report, the
// video-on-demand service being out of reach.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_SERVER_VOD_UNKNOWN
}
