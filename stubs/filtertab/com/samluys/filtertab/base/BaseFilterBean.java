// Stand-in for FilterTab's BaseFilterBean: an item of a tab's list. Subclasses give its id and name and,
// for a first-level item, its children (the second column); selected is 1 for the chosen item.
package com.samluys.filtertab.base;

import java.util.List;

public abstract class BaseFilterBean {
    private int selected;

    public abstract int getId();

    public abstract String getItemName();

    /** The second-level items under this one, or null. */
    public List<BaseFilterBean> getChildList() {
        return null;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
