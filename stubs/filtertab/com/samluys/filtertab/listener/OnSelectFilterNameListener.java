// Stand-in for FilterTab's OnSelectFilterNameListener: the name a tab now shows after a pick.
package com.samluys.filtertab.listener;

public interface OnSelectFilterNameListener {
    void onSelectFilterName(String filterName, int position);
}
