// Stand-in for hongyang's TagFlowLayout: a FlowLayout whose children are the views its TagAdapter makes.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter != null) {
            addViews(adapter);
        }
    }

    private <T> void addViews(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter view is added directly; hongyang's TagFlowLayout wraps each one in a
            // checkable TagView so that tags can be selected.
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
