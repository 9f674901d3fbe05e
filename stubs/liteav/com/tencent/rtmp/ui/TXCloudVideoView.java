// Stand-in for the LiteAV SDK's TXCloudVideoView (the served AAR's classes fail bytecode verification
// under Robolectric): the view a pusher or player would draw into. Nothing is drawn here.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clears the last picture shown; with nothing drawn here there is nothing to clear. */
    public void clearLastFrame(boolean clear) {
    }
}
