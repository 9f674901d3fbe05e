// Stand-in for FilterTab's FilterTabView: a row of tabs. A tab of popup type 4 (a sort tab) opens nothing: a
// tap flips its arrow and reports it to OnArrowChangedListener. Any other tab opens a PopupWindow with its items
// and, beside them, the children of the chosen item (getChildList, or what refreshPopopChild gave). Picking an
// item reports it (childId -1) and, when it has no children, closes the popup; picking a child reports it and
// closes the popup. The tab then shows the picked name.
package com.samluys.filtertab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samluys.filtertab.base.BaseFilterBean;
import com.samluys.filtertab.listener.OnSelectFilterNameListener;
import com.samluys.filtertab.listener.OnSelectResultListener;

import java.util.ArrayList;
import java.util.List;

public class FilterTabView extends LinearLayout {
    private static final int TYPE_SORT = 4;

    public interface OnArrowChangedListener {
        void onArrowChanged(boolean isTrue, int position);
    }

    private static final int SELECTED_COLOR = 0xFF3EC3A6;
    private static final int TEXT_COLOR = 0xFF333333;

    private static class Tab {
        int position;
        int popupType;
        List<BaseFilterBean> data;
        List<BaseFilterBean> children;
        int chosen = -1;
        boolean arrowUp = true;
        TextView name;
        TextView arrow;
    }

    private final List<Tab> tabs = new ArrayList<>();
    private PopupWindow popup;
    private Tab popupTab;
    private LinearLayout childColumn;
    private OnSelectFilterNameListener nameListener;
    private OnSelectResultListener resultListener;
    private OnArrowChangedListener arrowListener;

    public FilterTabView(Context context) {
        this(context, null);
    }

    public FilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void addFilterItem(String tabName, List<? extends BaseFilterBean> data, int popupType, int position) {
        final Tab tab = new Tab();
        tab.position = position;
        tab.popupType = popupType;
        tab.data = data == null ? new ArrayList<BaseFilterBean>() : new ArrayList<BaseFilterBean>(data);
        for (int i = 0; i < tab.data.size(); i++) {
            if (tab.data.get(i).getSelected() == 1) {
                tab.chosen = i;
                tab.children = tab.data.get(i).getChildList();
            }
        }
        LinearLayout view = new LinearLayout(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(10), 0, dp(10));
        tab.name = new TextView(getContext());
        tab.name.setText(tabName);
        tab.name.setTextColor(TEXT_COLOR);
        tab.name.setTextSize(14);
        tab.arrow = new TextView(getContext());
        tab.arrow.setTextSize(10);
        tab.arrow.setTextColor(TEXT_COLOR);
        tab.arrow.setPadding(dp(3), 0, 0, 0);
        view.addView(tab.name);
        view.addView(tab.arrow);
        view.setOnClickListener(v -> onTabClick(tab));
        tabs.add(tab);
        showArrow(tab);
        addView(view, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    private Tab tabAt(int position) {
        for (Tab tab : tabs) {
            if (tab.position == position) {
                return tab;
            }
        }
        return null;
    }

    /** The name view of the tab at position. */
    public TextView getPopTextView(int position) {
        Tab tab = tabAt(position);
        return tab == null ? null : tab.name;
    }

    public void setArrowDirection(TextView textView, int position, boolean isUp) {
        Tab tab = tabAt(position);
        if (tab != null) {
            tab.arrowUp = isUp;
            showArrow(tab);
        }
    }

    private void showArrow(Tab tab) {
        tab.arrow.setText(tab.arrowUp ? "▲" : "▼");
    }

    /** Removes every tab (and closes an open popup). */
    public void removeViews() {
        dismissPopup();
        tabs.clear();
        removeAllViews();
    }

    /** Shows children as the second column of the tab at popupIndex. */
    public void refreshPopopChild(List<BaseFilterBean> children, int popupIndex) {
        Tab tab = tabAt(popupIndex);
        if (tab == null) {
            return;
        }
        tab.children = children;
        if (popupTab == tab && childColumn != null) {
            fillChildren(tab);
        }
    }

    public void setOnSelectFilterNameListener(OnSelectFilterNameListener listener) {
        this.nameListener = listener;
    }

    public void setOnSelectResultListener(OnSelectResultListener listener) {
        this.resultListener = listener;
    }

    public void setOnArrowChangedListener(OnArrowChangedListener listener) {
        this.arrowListener = listener;
    }

    private void onTabClick(Tab tab) {
        if (tab.popupType == TYPE_SORT) {
            dismissPopup();
            tab.arrowUp = !tab.arrowUp;
            showArrow(tab);
            if (arrowListener != null) {
                arrowListener.onArrowChanged(tab.arrowUp, tab.position);
            }
            return;
        }
        boolean wasOpen = popupTab == tab;
        dismissPopup();
        if (!wasOpen) {
            openPopup(tab);
        }
    }

    private void openPopup(final Tab tab) {
        LinearLayout content = new LinearLayout(getContext());
        content.setBackgroundColor(Color.WHITE);
        LinearLayout itemColumn = new LinearLayout(getContext());
        itemColumn.setOrientation(VERTICAL);
        for (int i = 0; i < tab.data.size(); i++) {
            final int index = i;
            TextView row = row(tab.data.get(i).getItemName(), i == tab.chosen);
            row.setOnClickListener(v -> onItemClick(tab, index));
            itemColumn.addView(row);
        }
        childColumn = new LinearLayout(getContext());
        childColumn.setOrientation(VERTICAL);
        childColumn.setBackgroundColor(0xFFF7F7F7);
        content.addView(scroll(itemColumn), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        content.addView(scroll(childColumn), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        popupTab = tab;
        fillChildren(tab);

        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, dp(320), true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(() -> {
            popup = null;
            popupTab = null;
            childColumn = null;
        });
        popup.showAsDropDown(this);
    }

    private ScrollView scroll(LinearLayout column) {
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(column);
        return scroll;
    }

    private TextView row(String text, boolean chosen) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(14);
        row.setTextColor(chosen ? SELECTED_COLOR : TEXT_COLOR);
        row.setPadding(dp(15), dp(12), dp(15), dp(12));
        return row;
    }

    private void fillChildren(final Tab tab) {
        childColumn.removeAllViews();
        if (tab.children == null || tab.chosen < 0) {
            return;
        }
        for (int i = 0; i < tab.children.size(); i++) {
            final BaseFilterBean child = tab.children.get(i);
            TextView row = row(child.getItemName(), child.getSelected() == 1);
            row.setOnClickListener(v -> onChildClick(tab, child));
            childColumn.addView(row);
        }
    }

    private void onItemClick(Tab tab, int index) {
        BaseFilterBean item = tab.data.get(index);
        for (int i = 0; i < tab.data.size(); i++) {
            tab.data.get(i).setSelected(i == index ? 1 : 0);
        }
        tab.chosen = index;
        tab.children = item.getChildList();
        picked(tab, item.getItemName(), new FilterResultBean(tab.position, index, item.getId(), -1));
        if (tab.children == null || tab.children.isEmpty()) {
            dismissPopup();
        } else if (popupTab == tab) {
            fillChildren(tab);
        }
    }

    private void onChildClick(Tab tab, BaseFilterBean child) {
        for (BaseFilterBean other : tab.children) {
            other.setSelected(other == child ? 1 : 0);
        }
        BaseFilterBean parent = tab.data.get(tab.chosen);
        dismissPopup();
        picked(tab, child.getItemName(), new FilterResultBean(tab.position, tab.chosen, parent.getId(), child.getId()));
    }

    private void picked(Tab tab, String name, FilterResultBean result) {
        tab.name.setText(name);
        if (nameListener != null) {
            nameListener.onSelectFilterName(name, tab.position);
        }
        if (resultListener != null) {
            resultListener.onSelectResult(result);
        }
    }

    private void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
