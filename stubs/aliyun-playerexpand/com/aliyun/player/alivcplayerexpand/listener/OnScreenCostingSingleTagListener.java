// Stand-in for the Aliyun player demo module's OnScreenCostingSingleTagListener (casting).
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnScreenCostingSingleTagListener {
    void onScreenCostingSingleTag();
}
