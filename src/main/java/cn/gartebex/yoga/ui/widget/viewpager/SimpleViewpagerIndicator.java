package cn.gartebex.yoga.ui.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip for a ViewPager: one text tab per page, titled by the adapter's getPageTitle, with a
 * line under the current tab that follows the pager while it scrolls. Tapping a tab shows its
 * page. Styling setters may be called before or after setViewPager.
 */
public class SimpleViewpagerIndicator extends HorizontalScrollView {

    private final TabStrip mStrip;
    private ViewPager mViewPager;
    private MyViewPager.OnPageChangeListener mListener;

    private boolean mExpand;
    private float mTabTextSize = 14;
    private float mSelectedTabTextSize = 14;
    private int mTabPadding;
    private int mTabTextColor = 0xFF999999;
    private int mSelectedTabTextColor;
    private int mIndicatorColor;
    private int mIndicatorHeight;
    private int mReduceLineWidth;

    private int mCurrentPosition;
    private float mPositionOffset;

    public SimpleViewpagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTabPadding = (int) (10 * density);
        mIndicatorHeight = (int) (2 * density);
        TypedValue value = new TypedValue();
        mIndicatorColor = context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
                ? value.data : 0xFFFF8A65;
        mSelectedTabTextColor = mIndicatorColor;
        mStrip = new TabStrip(context);
        addView(mStrip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * true: the tabs share the whole width equally; false: each tab is as wide as its title and
     * the strip scrolls when they do not fit.
     */
    public void setExpand(boolean expand) {
        mExpand = expand;
        setFillViewport(expand);
        updateTabs();
    }

    /** Title size of the other tabs, in sp. */
    public void setTabTextSize(float sp) {
        mTabTextSize = sp;
        updateTabs();
    }

    /** Title size of the current tab, in sp. */
    public void setSelectedTabTextSize(float sp) {
        mSelectedTabTextSize = sp;
        updateTabs();
    }

    public void setSelectedTabTextColor(int color) {
        mSelectedTabTextColor = color;
        updateTabs();
    }

    /** Space left and right of each title, in px. */
    public void setTabPadding(int px) {
        mTabPadding = px;
        updateTabs();
    }

    public void setIndicatorHeight(int px) {
        mIndicatorHeight = px;
        mStrip.invalidate();
    }

    /**
     * Makes the line px shorter than its tab at each end. Without this the line is as wide as the
     * title text.
     */
    public void reduceLineWidth(int px) {
        mReduceLineWidth = px;
        mStrip.invalidate();
    }

    public void setOnPageChangeListener(MyViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mStrip.addView(tab);
        }
        mCurrentPosition = viewPager.getCurrentItem();
        mPositionOffset = 0;
        viewPager.addOnPageChangeListener(mPageListener);
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mStrip.getChildCount(); i++) {
            TextView tab = (TextView) mStrip.getChildAt(i);
            boolean selected = i == mCurrentPosition;
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? mSelectedTabTextSize : mTabTextSize);
            tab.setTextColor(selected ? mSelectedTabTextColor : mTabTextColor);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setLayoutParams(mExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mStrip.invalidate();
    }

    private void scrollToTab(int position) {
        View tab = mStrip.getChildAt(position);
        if (tab != null && !mExpand) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mPositionOffset = positionOffset;
            mStrip.invalidate();
            if (mListener != null) {
                mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            mPositionOffset = 0;
            updateTabs();
            scrollToTab(position);
            if (mListener != null) {
                mListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && mViewPager != null) {
                mCurrentPosition = mViewPager.getCurrentItem();
                mPositionOffset = 0;
                updateTabs();
            }
            if (mListener != null) {
                mListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Holds the tabs and draws the line under them.
     */
    private class TabStrip extends LinearLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View tab = getChildAt(mCurrentPosition);
            if (tab == null || mIndicatorHeight <= 0) {
                return;
            }
            float[] line = lineOf(tab);
            View next = getChildAt(mCurrentPosition + 1);
            if (mPositionOffset > 0 && next != null) {
                float[] nextLine = lineOf(next);
                line[0] += (nextLine[0] - line[0]) * mPositionOffset;
                line[1] += (nextLine[1] - line[1]) * mPositionOffset;
            }
            mPaint.setColor(mIndicatorColor);
            canvas.drawRect(line[0], getHeight() - mIndicatorHeight, line[1], getHeight(), mPaint);
        }

        private float[] lineOf(View tab) {
            if (mReduceLineWidth > 0) {
                float left = tab.getLeft() + mReduceLineWidth;
                float right = Math.max(left, tab.getRight() - mReduceLineWidth);
                return new float[]{left, right};
            }
            TextView textView = (TextView) tab;
            float textWidth = textView.getPaint().measureText(textView.getText().toString());
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            return new float[]{center - textWidth / 2f, center + textWidth / 2f};
        }
    }
}
