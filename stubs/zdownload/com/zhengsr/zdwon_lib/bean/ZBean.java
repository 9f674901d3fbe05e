// Stand-in for ZDownload's ZBean: the state of a running download.
package com.zhengsr.zdwon_lib.bean;

public class ZBean {

    /** Percent done, 0-100; 0 while the size is unknown. */
    public float progress;
    public long doneLength;
    /** -1 when the server does not say. */
    public long totalLength;
}
