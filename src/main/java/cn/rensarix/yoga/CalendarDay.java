package cn.rensarix.yoga;

import java.util.Date;

/**
 * One cell of the month grid: its date, whether it lies in the shown month, its sign state and how
 * it is drawn.
 */
public class CalendarDay {

    private Date date;
    private boolean currentMonth;
    private boolean signed;
    private boolean needSign;
    private CalendarDaySettings calendarDaySettings;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public CalendarDaySettings getCalendarDaySettings() {
        return calendarDaySettings;
    }

    public void setCalendarDaySettings(CalendarDaySettings calendarDaySettings) {
        this.calendarDaySettings = calendarDaySettings;
    }
}
