// Stand-in for XPopup's OnSelectListener: the row a bottom list reports.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
