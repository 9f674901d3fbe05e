/*
 * A plain holder of the appearance options shared by every cell of a month grid. It holds
 * backgrounds for signed and need-sign days and three text colours for weekdays, weekends and
 * other months. It also holds text style and size for the shown month versus neighbouring months.
 * CalendarUtils reads it when building each cell's settings, and CalendarRecyclerView reads the
 * backgrounds when a day's sign state changes.
 */
package cn.rensarix.yoga;

import android.graphics.drawable.Drawable;

public class Settings {

    /**
     * Null when unset; a null background clears the cell's background view.
     */
    private Drawable needSignBackground;
    private Drawable signedBackground;
    /**
     * Colours are packed ARGB ints as passed to TextView.setTextColor; left unset they are 0,
     * which is fully transparent.
     */
    private int otherMonthDayTextColor;
    private int weekDayTextColor;
    private int weekendDayTextColor;
    /**
     * Style flags passed to TextView.setTypeface, such as Typeface.BOLD; the default 0 means
     * normal.
     */
    private int currentMonthDayTextStyle;
    private int otherMonthDayTextStyle;
    /**
     * Sizes are in sp, as read by TextView.setTextSize; left at 0, the day text is drawn at zero
     * size.
     */
    private int currentMonthDayTextSize;
    private int otherMonthDayTextSize;

    public Drawable getNeedSignBackground() {
        return needSignBackground;
    }

    public void setNeedSignBackground(Drawable needSignBackground) {
        this.needSignBackground = needSignBackground;
    }

    public Drawable getSignedBackground() {
        return signedBackground;
    }

    public void setSignedBackground(Drawable signedBackground) {
        this.signedBackground = signedBackground;
    }

    public int getOtherMonthDayTextColor() {
        return otherMonthDayTextColor;
    }

    public void setOtherMonthDayTextColor(int otherMonthDayTextColor) {
        this.otherMonthDayTextColor = otherMonthDayTextColor;
    }

    public int getWeekDayTextColor() {
        return weekDayTextColor;
    }

    public void setWeekDayTextColor(int weekDayTextColor) {
        this.weekDayTextColor = weekDayTextColor;
    }

    public int getWeekendDayTextColor() {
        return weekendDayTextColor;
    }

    public void setWeekendDayTextColor(int weekendDayTextColor) {
        this.weekendDayTextColor = weekendDayTextColor;
    }

    public int getCurrentMonthDayTextSize() {
        return currentMonthDayTextSize;
    }

    public void setCurrentMonthDayTextSize(int currentMonthDayTextSize) {
        this.currentMonthDayTextSize = currentMonthDayTextSize;
    }

    public int getOtherMonthDayTextSize() {
        return otherMonthDayTextSize;
    }

    public void setOtherMonthDayTextSize(int otherMonthDayTextSize) {
        this.otherMonthDayTextSize = otherMonthDayTextSize;
    }

    public int getCurrentMonthDayTextStyle() {
        return currentMonthDayTextStyle;
    }

    public void setCurrentMonthDayTextStyle(int currentMonthDayTextStyle) {
        this.currentMonthDayTextStyle = currentMonthDayTextStyle;
    }

    public int getOtherMonthDayTextStyle() {
        return otherMonthDayTextStyle;
    }

    public void setOtherMonthDayTextStyle(int otherMonthDayTextStyle) {
        this.otherMonthDayTextStyle = otherMonthDayTextStyle;
    }
}
