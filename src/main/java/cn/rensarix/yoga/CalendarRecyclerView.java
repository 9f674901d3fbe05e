/*
 * Shows one month as a fixed, non-scrolling grid of 7 columns and 42 cells. The month is chosen by
 * offsetting today's date by the position given at construction, and getDays builds the cells
 * once. The same list is shared with CalendarAdapter. The sign methods find a day-of-month's cell
 * through monthBeginningCell, change that CalendarDay and its settings in place, then notify the
 * adapter. Settings supplies every colour, style, size and background.
 */
package cn.rensarix.yoga;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarRecyclerView extends LinearLayout {

    /**
     * Month offset from the current month, e.g. -1 for last month and 0 for this one.
     */
    private int mPosition;
    private RecyclerView calendarRv;
    /**
     * Six rows of seven days, enough for any month whatever weekday it starts on: 6 leading cells
     * plus 31 days is 37.
     */
    private static final int DAYS_COUNT = 42;

    private Settings mSettings;
    private CalendarAdapter mAdapter;
    private List<CalendarDay> days;
    /**
     * Index of the cell holding day 1, set by getDays, so day d sits at index monthBeginningCell +
     * d - 1.
     */
    private int monthBeginningCell;

    public CalendarRecyclerView(Context context, int position, Settings settings) {
        super(context);
        this.mSettings = settings;
        setupViews(position);
    }

    private void setupViews(int position) {
        mPosition = position;
        calendarRv = LayoutInflater.from(getContext()).inflate(R.layout.recycler_calendar, this).findViewById(R.id.calendar_recycler);
        days = getDays();
        mAdapter = new CalendarAdapter(days);
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(getContext(), 7);
        gridLayoutManager.setScrollEnabled(false);
        calendarRv.setLayoutManager(gridLayoutManager);
        calendarRv.setItemAnimator(null);
        calendarRv.setAdapter(mAdapter);
    }

    private List<CalendarDay> getDays() {
        List<CalendarDay> cells = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across years and clamps the day, e.g. January 31 plus one month gives
        // the end of February, so the month is still the intended one.
        calendar.add(Calendar.MONTH, mPosition);
        int currentMonth = calendar.get(Calendar.MONTH);
        Calendar monthCalendar = (Calendar) calendar.clone();
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7. A month starting on Wednesday (4) begins
        // at cell 3, after the previous month's Sunday to Tuesday.
        monthBeginningCell = monthCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (monthBeginningCell < 0) monthBeginningCell = 0;
        // step back to the Sunday that starts the first row
        monthCalendar.add(Calendar.DAY_OF_MONTH, -monthBeginningCell);

        // fill cells
        while (cells.size() < DAYS_COUNT) {
            CalendarDay calendarDay;
            calendarDay = new CalendarDay();
            calendarDay.setDate(monthCalendar.getTime());
            // Comparing only the month field is enough, because the 42 cells span at most the
            // shown month and its two neighbours.
            calendarDay.setCurrentMonth(currentMonth == monthCalendar.get(Calendar.MONTH));
            if (calendarDay.getCalendarDaySettings() == null) {
                calendarDay.setCalendarDaySettings(CalendarUtils.getCalendarDaySettings(calendarDay, monthCalendar, mSettings));
            }
            cells.add(calendarDay);
            monthCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return cells;
    }

    /**
     * Returns the live list backing the adapter, so changes to its cells appear after the next
     * notify.
     */
    public List<CalendarDay> getAllDays() {
        return days;
    }

    /**
     * Marks each listed day of the month as signed, notifying the adapter once per day.
     */
    public void setSignDays(List<Integer> signDays) {
        for (Integer signDay : signDays) {
            setSignedDay(signDay);
        }
    }

    /**
     * day is the 1-based day of the month; e.g. with monthBeginningCell 3, day 1 is cell 3 and day
     * 28 is cell 30.
     */
    public void setSignedDay(int day) {
        addSignDay(day);
        mAdapter.notifyItemChanged(monthBeginningCell + day - 1);
        mAdapter.notifyDataSetChanged();
    }

    private void addSignDay(int day) {
        CalendarDay calendarDay = days.get(monthBeginningCell + day - 1);
        calendarDay.setSigned(true);
        calendarDay.setNeedSign(false);
        // The drawable is written into the cell's settings, because the adapter draws from those
        // settings rather than from the signed flags.
        calendarDay.getCalendarDaySettings().setDayBackgroundDrawable(mSettings.getSignedBackground());
    }

    /**
     * Clears the signed flag, sets need-sign and swaps the background to the need-sign drawable
     * before redrawing, the reverse of addSignDay.
     */
    public void setNeedSignedDay(int day) {
        CalendarDay calendarDay = days.get(monthBeginningCell + day - 1);
        calendarDay.setSigned(false);
        calendarDay.setNeedSign(true);
        calendarDay.getCalendarDaySettings().setDayBackgroundDrawable(mSettings.getNeedSignBackground());
        mAdapter.notifyItemChanged(monthBeginningCell + day - 1);
        mAdapter.notifyDataSetChanged();
    }
}
