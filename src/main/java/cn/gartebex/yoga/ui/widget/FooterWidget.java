/*
 * Bottom bar of selectable items built from R.layout.footer: once XML inflation finishes, every
 * child of the inflated layout's first inner container becomes an item. A click reports the item's
 * index to a listener whose boolean answer decides whether the selection moves, and a quick repeat
 * click also reports a double click. The selected index lives in currentPosition, which the click
 * handlers, setCurrentPosition and repair share. The selected item is shown by disabling its first
 * two child views while the other items stay enabled.
 */
package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.gartebex.yoga.R;

import java.util.ArrayList;
import java.util.List;

public class FooterWidget extends FrameLayout {

    private ViewGroup rootView;
    /**
     * Items in container order, so a list index equals the indexOfChild value stored in
     * currentPosition.
     */
    private List<ViewGroup> childList;


    private int currentPosition = -1;
    private OnItemClickListener onItemClickListener;
    private OnItemDoubleClickListener onItemDoubleClickListener;
    private ViewGroup parent;

    public FooterWidget(Context context) {
        this(context, null);
    }

    public FooterWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        childList = new ArrayList<>();
        initView();
        initData();
    }


    private void initData() {

    }

    private void initView() {
        rootView = (ViewGroup) inflate(getContext(), R.layout.footer, this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each check exits through break and leaves childList empty. onFinishInflate runs only
        // after inflation from XML, so a FooterWidget built in code registers no items.
        do {
            if (rootView.getChildCount() <= 0) {
                break;
            }

            ViewGroup viewGroup = (ViewGroup) rootView.getChildAt(0);
            if (viewGroup.getChildCount() <= 0) {
                break;
            }
            parent = (ViewGroup) viewGroup.getChildAt(0);
            int childCount = parent.getChildCount();
            if (childCount < 0) {
                break;
            }
            childList.clear();
            for (int i = 0; i < childCount; i++) {
                // An item that is not a ViewGroup makes this cast throw ClassCastException.
                ViewGroup child = (ViewGroup) parent.getChildAt(i);
                childList.add(child);
                child.setOnClickListener(new OnClickListener() {

                    // Per-item time of the click that opened the current double-click window; it
                    // starts at 0, so a first click never counts as a double click.
                    private long start = 0;

                    @Override
                    public void onClick(View v) {

                        long currentTimeMillis = System.currentTimeMillis();
                        long elapsed = currentTimeMillis - start;
                        // start moves only when a new window opens, so clicks at 0, 200 and 400 ms
                        // give a double click at 200 and a new window at 400. The single-click
                        // handling below runs after either branch.
                        if (elapsed < 300) {
                            if (onItemDoubleClickListener != null) {
                                onItemDoubleClickListener.onItemDoubleClick((ViewGroup) v, parent.indexOfChild(v));
                            }
                        } else {
                            start = System.currentTimeMillis();
                        }

                        int position = currentPosition;
                        if (onItemClickListener != null) {
                            if (v instanceof ViewGroup) {
                                // Clicking the selected item again does nothing here; otherwise
                                // only a true answer from the listener moves the selection.
                                if (position != parent.indexOfChild(v)) {

                                    boolean interceptor = onItemClickListener.onItemClick(
                                            (ViewGroup) v, parent.indexOfChild(v));

                                    if (interceptor) {
                                        changeUI(v);
                                    }
                                }
                            }
                        }

                    }
                });
            }
        } while (false);
    }

    private void changeUI(View v) {
        int index = parent.indexOfChild(v);
        if (currentPosition != index) {
            currentPosition = index;
            for (int i = 0; i < childList.size(); i++) {
                ViewGroup viewGroup = childList.get(i);
                if (i == index) {
                    changeEnabled(viewGroup, false);
                } else {
                    changeEnabled(viewGroup, true);
                }
            }
        }
    }

    /**
     * Only an item's first two children are toggled, and a missing one is skipped because
     * getChildAt returns null past the end.
     */
    private void changeEnabled(ViewGroup child, boolean enabled) {

        View view = child.getChildAt(0);
        View textView = child.getChildAt(1);
        if (view != null) {
            view.setEnabled(enabled);
        }
        if (textView != null) {
            textView.setEnabled(enabled);
        }

    }

    /**
     * 设置当前的位置
     */
    public void setCurrentPosition(int index) {

        // index must lie within childList. Unlike a click, the visual change happens first and the
        // listener's return value is ignored; passing the current index does nothing.
        if (currentPosition != index) {
            if (currentPosition != -1) {
                changeEnabled(childList.get(currentPosition), true);
            }
            currentPosition = index;
            changeEnabled(childList.get(currentPosition), false);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(childList.get(currentPosition), currentPosition);
            }
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public View getChild(int index) {
        return childList.get(index);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDoubleClickListener(OnItemDoubleClickListener onItemDoubleClickListener) {
        this.onItemDoubleClickListener = onItemDoubleClickListener;
    }

    /**
     * Only the index is cleared and item enabled states stay as they are, so the next
     * setCurrentPosition call runs its update even for the same index.
     */
    public void repair() {
        currentPosition = -1;
    }

    public interface OnItemClickListener {

        boolean onItemClick(ViewGroup v, int clickIndex);
    }

    public interface OnItemDoubleClickListener {

        void onItemDoubleClick(ViewGroup v, int clickIndex);
    }
}
