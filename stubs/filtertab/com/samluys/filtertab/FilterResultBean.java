// Stand-in for FilterTab's FilterResultBean: what was picked in a tab's list. position is the first-level
// item's index, itemId its id; childId is the second-level item's id, or -1 when a first-level item was picked.
package com.samluys.filtertab;

public class FilterResultBean {
    private final int popupIndex;
    private final int position;
    private final int itemId;
    private final int childId;

    public FilterResultBean(int popupIndex, int position, int itemId, int childId) {
        this.popupIndex = popupIndex;
        this.position = position;
        this.itemId = itemId;
        this.childId = childId;
    }

    public int getPopupIndex() {
        return popupIndex;
    }

    public int getPosition() {
        return position;
    }

    public int getItemId() {
        return itemId;
    }

    public int getChildId() {
        return childId;
    }
}
