/*
 * Helpers for the month grid that compare dates by calendar day and derive each cell's display
 * settings. The settings come from the cell's date, its month and sign flags, and the shared
 * Settings.
 */
package cn.rensarix.yoga;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {

    /**
     * Compares year, month and day of month in the default time zone, so two Dates hours apart on
     * the same day count as equal.
     */
    static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar2.setTime(date2);
        return calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * monthCalendar must already be at the cell's date. The day's current-month, signed and
     * need-sign flags must also be set first, since they pick the colour, style, size and
     * background.
     */
    public static CalendarDaySettings getCalendarDaySettings(CalendarDay day, Calendar monthCalendar, Settings settings) {
        CalendarDaySettings calendarDaySettings = new CalendarDaySettings();
        // Get day text
        calendarDaySettings.setDay(monthCalendar.get(Calendar.DAY_OF_MONTH));

        // day text color
        int dayOfWeek = monthCalendar.get(Calendar.DAY_OF_WEEK);
        // Monday to Friday of the shown month get the weekday colour. A Saturday (7) or Sunday (1)
        // of the shown month gets the weekend colour, and any day outside the shown month gets the
        // other-month colour.
        if (dayOfWeek > Calendar.SUNDAY && dayOfWeek < Calendar.SATURDAY && day.isCurrentMonth()) {
            calendarDaySettings.setDayTextColor(settings.getWeekDayTextColor());
        } else {
            if (day.isCurrentMonth()) {
                calendarDaySettings.setDayTextColor(settings.getWeekendDayTextColor());
            } else {
                calendarDaySettings.setDayTextColor(settings.getOtherMonthDayTextColor());
            }
        }

        // day text style
        calendarDaySettings.setDayTextStyle(day.isCurrentMonth() ? settings.getCurrentMonthDayTextStyle() : settings.getOtherMonthDayTextStyle());

        // day text size
        calendarDaySettings.setDayTextSize(day.isCurrentMonth() ? settings.getCurrentMonthDayTextSize() : settings.getOtherMonthDayTextSize());

        // day background drawable
        if (day.isSigned()) {
            // Signed takes priority over need-sign when both are set; with neither, the background
            // view is left empty.
            calendarDaySettings.setDayBackgroundDrawable(settings.getSignedBackground());
        } else if (day.isNeedSign()) {
            calendarDaySettings.setDayBackgroundDrawable(settings.getNeedSignBackground());
        } else {
            calendarDaySettings.setDayBackgroundDrawable(null);
        }
        return calendarDaySettings;
    }
}
