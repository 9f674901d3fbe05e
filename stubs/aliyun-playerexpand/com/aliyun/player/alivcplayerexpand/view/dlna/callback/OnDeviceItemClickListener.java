// Stand-in for the Aliyun player demo module's OnDeviceItemClickListener (a cast device was chosen).
package com.aliyun.player.alivcplayerexpand.view.dlna.callback;

public interface OnDeviceItemClickListener {
    void onItemClick(int position);
}
