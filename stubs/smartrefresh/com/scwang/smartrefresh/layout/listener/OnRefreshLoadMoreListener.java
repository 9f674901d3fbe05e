// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener: both 1.x listeners, usable as the 3.x one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener,
        com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
}
