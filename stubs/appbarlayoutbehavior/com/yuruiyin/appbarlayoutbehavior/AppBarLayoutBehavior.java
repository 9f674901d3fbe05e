// Stand-in for AppbarLayoutBehavior: material's AppBarLayout.Behavior, named in layouts by this class.
package com.yuruiyin.appbarlayoutbehavior;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    public AppBarLayoutBehavior() {
    }

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
