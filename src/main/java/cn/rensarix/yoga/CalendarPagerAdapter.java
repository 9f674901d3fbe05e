package cn.rensarix.yoga;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.rensarix.yoga.listener.MonthChangeListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Pages of month grids. Page MONTH_QUANTITY / 2 is the current month; each page further right is
 * one month later. When a page becomes the shown one, the listener gets its grid and its month as
 * "yyyy-MM".
 */
public class CalendarPagerAdapter extends PagerAdapter {

    /** Pages in all: twelve months back, the current month, twelve months ahead. */
    public static final int MONTH_QUANTITY = 25;

    private final Context mContext;
    private final Settings mSettings;
    private MonthChangeListener onMonthChangeListener;
    private Object mPrimaryItem;

    public CalendarPagerAdapter(Context context, Settings settings) {
        this.mContext = context;
        this.mSettings = settings;
    }

    public void setOnMonthChangeListener(MonthChangeListener onMonthChangeListener) {
        this.onMonthChangeListener = onMonthChangeListener;
    }

    @Override
    public int getCount() {
        return MONTH_QUANTITY;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CalendarRecyclerView page = new CalendarRecyclerView(mContext, position - MONTH_QUANTITY / 2, mSettings);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        if (object == mPrimaryItem) {
            mPrimaryItem = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls this on every layout pass; report only a newly shown page.
        if (object == mPrimaryItem) {
            return;
        }
        mPrimaryItem = object;
        if (onMonthChangeListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, position - MONTH_QUANTITY / 2);
            String month = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(calendar.getTime());
            onMonthChangeListener.onMonthChange((CalendarRecyclerView) object, month);
        }
    }
}
