// Stand-in for the Aliyun player demo module's ScreenCostView (cast device list). No cast device can
// be found here, so it only says so and never reports a choice.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.player.alivcplayerexpand.view.dlna.callback.OnDeviceItemClickListener;

public class ScreenCostView extends FrameLayout {

    private OnDeviceItemClickListener listener;

    public ScreenCostView(Context context) {
        super(context);
        setBackgroundColor(0xE6222222);
        TextView empty = new TextView(context);
        empty.setText("未发现可投屏设备");
        empty.setTextColor(Color.WHITE);
        empty.setGravity(Gravity.CENTER);
        int pad = (int) (32 * getResources().getDisplayMetrics().density);
        empty.setPadding(pad, pad, pad, pad);
        addView(empty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnDeviceItemClickListener(OnDeviceItemClickListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
