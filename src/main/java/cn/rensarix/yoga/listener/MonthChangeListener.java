/*
 * Callback that receives the calendar's month view and month string on month change.
 */
package cn.rensarix.yoga.listener;

import cn.rensarix.yoga.CalendarRecyclerView;

public interface MonthChangeListener {
    void onMonthChange(CalendarRecyclerView recyclerView, String monthStr);
}
