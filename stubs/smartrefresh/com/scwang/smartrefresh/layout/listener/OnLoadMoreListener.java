// Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener: a 3.x listener that hands the 1.x RefreshLayout on.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);

    /** The 3.x layout calls this; the 1.x SmartRefreshLayout is a 1.x RefreshLayout. */
    @Override
    default void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
