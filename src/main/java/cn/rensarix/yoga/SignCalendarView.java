/*
 * Custom LinearLayout that shows a sign-in calendar, paged by month. The attribute-taking
 * constructors read styled attributes into a Settings object, inflate the layout, mark today's
 * weekday and colour the weekday labels. start() must be called afterwards to attach a
 * CalendarPagerAdapter to the ViewPager and keep the month title in step with page swipes. Month
 * changes that the adapter reports are stored in recyclerView and passed on to the listener set
 * through setOnMonthChangeListener.
 */
package cn.rensarix.yoga;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.rensarix.yoga.listener.MonthChangeListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 签到日历
 */
public class SignCalendarView extends LinearLayout {
    /**
     * Text style values read from the currentMonthDayTextStyle and otherMonthDayTextStyle
     * attributes; BOLD is the fallback for both.
     */
    public static final int BOLD = 1;
    public static final int ITALIC = 2;
    public static final int NORMAL = 0;
    private Context mContext;
    private CalendarPagerAdapter mCalendarPagerAdapter;
    private LinearLayout[] mLlDaysLines;
    private Settings settings;

    private TextView tvCalendarDate;
    private ViewPager viewPager;
    private ImageButton mPrevious;
    private ImageButton mNextMonth;
    private TextView[] mTvWeekDays;
    /**
     * Field initializers run after the superclass constructor, so getResources() is already usable
     * here.
     */
    private final int DEFAULT_COLOR = getResources().getColor(android.R.color.black);
    /**
     * Read in pixels; px2dip converts it before it is stored in settings.
     */
    private final int DEFAULT_SIZE = getResources().getDimensionPixelSize(R.dimen.default_size);
    private MonthChangeListener onMonthChangeListener;

    private List<Integer> signDays;
    private CalendarRecyclerView recyclerView;

    /**
     * Does not read attributes or inflate the layout, so settings and the child views are not set
     * up by this constructor.
     */
    public SignCalendarView(Context context) {
        super(context);
        this.mContext = context;
    }

    public SignCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initArributes(attrs);
    }

    public SignCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initArributes(attrs);
    }

    private void initArributes(AttributeSet attrs) {
        Resources.Theme theme = mContext.getTheme();
        TypedArray t = theme.obtainStyledAttributes(attrs, R.styleable.SignCalendarView, 0, 0);
        settings = new Settings();
        // 待签到背景
        int needSignResId = t.getResourceId(R.styleable.SignCalendarView_needSignBackground, -1);
        if (needSignResId > 0) {
            settings.setNeedSignBackground(ContextCompat.getDrawable(mContext, needSignResId));
        }
        // 已签到背景
        int signedResId = t.getResourceId(R.styleable.SignCalendarView_signedBackground, -1);
        if (signedResId > 0) {
            settings.setSignedBackground(ContextCompat.getDrawable(mContext, signedResId));
        }

        // 非当月天字体颜色
        settings.setOtherMonthDayTextColor(t.getColor(R.styleable.SignCalendarView_otherMonthDayTextColor, DEFAULT_COLOR));
        // 工作日字体颜色
        settings.setWeekDayTextColor(t.getColor(R.styleable.SignCalendarView_weekDayTextColor, DEFAULT_COLOR));
        // 周末字体颜色
        settings.setWeekendDayTextColor(t.getColor(R.styleable.SignCalendarView_weekendDayTextColor, DEFAULT_COLOR));
        // 当月天字体大小
        settings.setCurrentMonthDayTextSize(px2dip(t.getDimension(R.styleable.SignCalendarView_currentMonthDayTextSize, DEFAULT_SIZE)));
        // 非当月天字体大小
        settings.setOtherMonthDayTextSize(px2dip(t.getDimension(R.styleable.SignCalendarView_otherMonthDayTextSize, DEFAULT_SIZE)));
        // 当月天字体样式
        settings.setCurrentMonthDayTextStyle(t.getInt(R.styleable.SignCalendarView_currentMonthDayTextStyle, BOLD));
        // 非当月天字体样式
        settings.setOtherMonthDayTextStyle(t.getInt(R.styleable.SignCalendarView_otherMonthDayTextStyle, BOLD));
        // Must come after every read from the TypedArray, since it is no longer usable once
        // recycled.
        t.recycle();

        setupViews(settings);
    }

    private void setupViews(final Settings settings) {
        // Inflating with this view as the root attaches the layout's children here, so the
        // findViewById calls below can find them.
        inflate(mContext, R.layout.calendar_view, this);
        tvCalendarDate = findViewById(R.id.tv_calendar_date);
        viewPager = findViewById(R.id.view_pager);

        mPrevious = findViewById(R.id.calendar_prev_month);
        mNextMonth = findViewById(R.id.calendar_next_month);
        // Index 0 is Sunday through 6 Saturday, matching Calendar.DAY_OF_WEEK minus one.
        mTvWeekDays = new TextView[7];
        mTvWeekDays[0] = findViewById(R.id.tvSunday);//周日
        mTvWeekDays[1] = findViewById(R.id.tvMonday);//周一
        mTvWeekDays[2] = findViewById(R.id.tvTuesday);//周二
        mTvWeekDays[3] = findViewById(R.id.tvWednesday);//周三
        mTvWeekDays[4] = findViewById(R.id.tvThursday);//周四
        mTvWeekDays[5] = findViewById(R.id.tvFriday);//周五
        mTvWeekDays[6] = findViewById(R.id.tvSaturday);//周六

        mLlDaysLines = new LinearLayout[7];
        mLlDaysLines[0] = findViewById(R.id.ll_sun_line);
        mLlDaysLines[1] = findViewById(R.id.ll_mon_line);
        mLlDaysLines[2] = findViewById(R.id.ll_tues_line);
        mLlDaysLines[3] = findViewById(R.id.ll_wednes_line);
        mLlDaysLines[4] = findViewById(R.id.ll_thurs_line);
        mLlDaysLines[5] = findViewById(R.id.ll_fri_line);
        mLlDaysLines[6] = findViewById(R.id.ll_satur_line);

        // 显示今天所在星期的标记线
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so a Wednesday gives 4 and shows
        // ll_wednes_line at index 3.
        mLlDaysLines[dayOfWeek - 1].setVisibility(View.VISIBLE);

        for (int i = 0; i < mTvWeekDays.length; i++) {
            TextView tv = mTvWeekDays[i];
            // Indices 1 to 5 are Monday to Friday; Sunday and Saturday take the weekend colour.
            if (i > 0 && i < 6) {
                tv.setTextColor(settings.getWeekDayTextColor());
            } else {
                tv.setTextColor(settings.getWeekendDayTextColor());
            }
        }

        // The first title is zero-padded, e.g. "03月", while onPageSelected later writes the month
        // without padding, e.g. "3月".
        DateFormat simpleDateFormat = new SimpleDateFormat("MM月", Locale.getDefault());
        tvCalendarDate.setText(simpleDateFormat.format(new Date()));
    }

    public void start() {
        mCalendarPagerAdapter = new CalendarPagerAdapter(mContext, settings);
        mCalendarPagerAdapter.setOnMonthChangeListener(new MonthChangeListener() {
            @Override
            public void onMonthChange(CalendarRecyclerView recyclerView, String monthStr) {
                // Keeps the most recently reported month view, before the external listener is
                // told.
                SignCalendarView.this.recyclerView = recyclerView;
                if (onMonthChangeListener != null) {
                    onMonthChangeListener.onMonthChange(recyclerView, monthStr);
                }
            }
        });
        viewPager.setAdapter(mCalendarPagerAdapter);
        // The middle page stands for the current month, and onPageSelected measures offsets from
        // it.
        viewPager.setCurrentItem(CalendarPagerAdapter.MONTH_QUANTITY / 2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Offset in months from today, e.g. in March the page two past the middle adds 2
                // and shows "5月".
                int month = position - CalendarPagerAdapter.MONTH_QUANTITY / 2;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // Calendar.add carries across years, so three pages back from January lands on
                // October of the previous year and shows "10月".
                calendar.add(Calendar.MONTH, month);
                tvCalendarDate.setText((calendar.get(Calendar.MONTH) + 1) + "月");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest dp for non-negative input.
     */
    private int px2dip(float f) {
        return (int) (f / getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置月份改变监听
     */
    public void setOnMonthChangeListener(MonthChangeListener onMonthChangeListener) {
        // Can be set before or after start(), because the adapter callback reads this field each
        // time it fires.
        this.onMonthChangeListener = onMonthChangeListener;
    }

}
