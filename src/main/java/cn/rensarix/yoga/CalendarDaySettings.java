package cn.rensarix.yoga;

import android.graphics.drawable.Drawable;

/**
 * How one day cell is drawn: the day of month, its text style, colour and size (sp), and the
 * background behind it (null for none).
 */
public class CalendarDaySettings {

    private int day;
    private int dayTextStyle;
    private int dayTextColor;
    private int dayTextSize;
    private Drawable dayBackgroundDrawable;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDayTextStyle() {
        return dayTextStyle;
    }

    public void setDayTextStyle(int dayTextStyle) {
        this.dayTextStyle = dayTextStyle;
    }

    public int getDayTextColor() {
        return dayTextColor;
    }

    public void setDayTextColor(int dayTextColor) {
        this.dayTextColor = dayTextColor;
    }

    public int getDayTextSize() {
        return dayTextSize;
    }

    public void setDayTextSize(int dayTextSize) {
        this.dayTextSize = dayTextSize;
    }

    public Drawable getDayBackgroundDrawable() {
        return dayBackgroundDrawable;
    }

    public void setDayBackgroundDrawable(Drawable dayBackgroundDrawable) {
        this.dayBackgroundDrawable = dayBackgroundDrawable;
    }
}
