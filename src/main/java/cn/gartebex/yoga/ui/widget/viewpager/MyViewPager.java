package cn.gartebex.yoga.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's ViewPager. Its OnPageChangeListener is the page listener type that
 * SimpleViewpagerIndicator hands page events to.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onPageScrolled, onPageSelected and onPageScrollStateChanged, as in ViewPager's own listener.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
