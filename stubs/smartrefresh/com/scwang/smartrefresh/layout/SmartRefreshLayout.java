// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: the 3.x layout under the 1.x name, for layouts and
// for the 1.x listeners (which are 3.x listeners), which receive it as a 1.x RefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
