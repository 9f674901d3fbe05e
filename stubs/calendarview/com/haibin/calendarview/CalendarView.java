// Stand-in for CalendarView: a week bar (日 to 六) over one MonthView of the shown month. The month view's
// class comes from the layout attribute month_view (a class with a (Context) constructor), else a plain one.
// Today is selected at start; a tap selects a day, and turning the month selects its first day (or today).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls it, because it keeps no date range. CalendarView calls it when a
         * tapped day lies outside its range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final MonthView monthView;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final Calendar today;
    private int year;
    private int month;
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView text = new TextView(context);
            text.setText(name);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(0xFF999999);
            text.setPadding(0, pad, 0, pad);
            weekBar.addView(text, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekBar);
        monthView = createMonthView(context, attrs);
        addView(monthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        java.util.Calendar now = java.util.Calendar.getInstance();
        today = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        year = today.getYear();
        month = today.getMonth();
        selected = today;
        refresh();
    }

    private static MonthView createMonthView(Context context, AttributeSet attrs) {
        String className = null;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("month_view".equals(attrs.getAttributeName(i))) {
                    className = attrs.getAttributeValue(i);
                }
            }
        }
        if (className != null && !className.isEmpty()) {
            try {
                return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("month_view " + className, e);
            }
        }
        return new DefaultMonthView(context);
    }

    private Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(year == this.year && month == this.month);
        calendar.setCurrentDay(today == null || calendar.isSameDay(today));
        Calendar marked = schemes.get(calendar.toString());
        if (marked != null) {
            calendar.setScheme(marked.getScheme());
            calendar.setSchemeColor(marked.getSchemeColor());
        }
        return calendar;
    }

    private void refresh() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int length = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int cells = (lead + length + 6) / 7 * 7;
        first.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < cells; i++) {
            days.add(day(first.get(java.util.Calendar.YEAR), first.get(java.util.Calendar.MONTH) + 1,
                    first.get(java.util.Calendar.DAY_OF_MONTH)));
            first.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        selected = day(selected.getYear(), selected.getMonth(), selected.getDay());
        monthView.setup(this, days, schemes, selected);
    }

    void onDayClick(Calendar calendar) {
        if (calendar.getYear() != year || calendar.getMonth() != month) {
            year = calendar.getYear();
            month = calendar.getMonth();
            selected = calendar;
            refresh();
            if (monthChangeListener != null) {
                monthChangeListener.onMonthChange(year, month);
            }
        } else {
            selected = calendar;
            refresh();
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, true);
        }
    }

    private void moveMonth(int by) {
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.clear();
        target.set(year, month - 1 + by, 1);
        year = target.get(java.util.Calendar.YEAR);
        month = target.get(java.util.Calendar.MONTH) + 1;
        boolean thisMonth = year == today.getYear() && month == today.getMonth();
        selected = day(year, month, thisMonth ? today.getDay() : 1);
        refresh();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, false);
        }
    }

    /**
     * smoothScroll is ignored here, as it is in scrollToNext, and the month changes at once.
     * CalendarView animates the move to the new month page when the flag is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        moveMonth(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        moveMonth(1);
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        refresh();
    }

    public void clearSchemeDate() {
        schemes.clear();
        refresh();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }
}
