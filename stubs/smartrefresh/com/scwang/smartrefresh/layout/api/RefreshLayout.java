// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the 3.x RefreshLayout under the 1.x name, the type that the
// 1.x listeners hand to the app.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
