// Stand-in for OkGo 3's Progress: bytes sent so far of an upload.
package com.lzy.okgo.model;

public class Progress {

    public long currentSize;
    public long totalSize;
    /** currentSize / totalSize, from 0 to 1. */
    public float fraction;
}
