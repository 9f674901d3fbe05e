package cn.gartebex.yoga.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager whose swiping can be turned off with setScrollAble(false); pages then change only through
 * setCurrentItem, e.g. from the tab indicator.
 */
public class NewViewPager extends MyViewPager {

    private boolean mScrollAble = true;

    public NewViewPager(Context context) {
        super(context);
    }

    public NewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollAble(boolean scrollAble) {
        mScrollAble = scrollAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollAble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollAble && super.onTouchEvent(ev);
    }
}
