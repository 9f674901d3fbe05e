// Stand-in for Android-PickerView 3.x's TimePickerView: year/month/day/hour/minute/second wheels (as
// setType picks) in a bottom dialog. Each turn of a wheel hands the date to the listener, as the callers'
// own layouts expect (their confirm buttons act on what the listener wrote); returnData() does the same.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private int textColorCenter;
        private int submitColor;
        private boolean outSideCancelable = true;
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Which wheels show: year, month, day, hours, minutes, seconds. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] SUFFIXES = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final PickerWindow window;
    private final Wheel[] wheels = new Wheel[6];
    private final Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        listener = builder.listener;
        Context context = builder.context;
        window = new PickerWindow(context, builder.layoutRes, builder.customListener, "timepicker",
                null, builder.submitColor, builder.outSideCancelable, this::returnData);
        for (int i = 0; i < wheels.length; i++) {
            Wheel wheel = window.addWheel(context);
            // Only the centre colour is passed on, and it takes effect only on Android 10 and
            // later, unlike the library's wheel, which applies it on every version.
            wheel.style(builder.textColorCenter, 0);
            boolean shown = builder.type == null || (i < builder.type.length && builder.type[i]);
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
        }
        wheels[0].setRange(1900, 2100, SUFFIXES[0], date.get(Calendar.YEAR));
        wheels[1].setRange(1, 12, SUFFIXES[1], date.get(Calendar.MONTH) + 1);
        fillDays();
        wheels[3].setRange(0, 23, SUFFIXES[3], date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setRange(0, 59, SUFFIXES[4], date.get(Calendar.MINUTE));
        wheels[5].setRange(0, 59, SUFFIXES[5], date.get(Calendar.SECOND));
        for (Wheel wheel : wheels) {
            // The library calls its time listener only from returnData, as on confirm; here each
            // wheel change first refits the day range to the chosen year and month, then calls the
            // listener too.
            wheel.setOnChange(() -> {
                fillDays();
                returnData();
            });
        }
    }

    private void fillDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        int day = wheels[2].getMaxValue() > 0 ? wheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        wheels[2].setRange(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), SUFFIXES[2], day);
    }

    /** Hands the wheels' date to the select listener. */
    public void returnData() {
        date.set(Calendar.MILLISECOND, 0);
        date.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        for (int i = 2; i < wheels.length; i++) {
            date.set(FIELDS[i], wheels[i].getValue());
        }
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), window.root);
        }
    }

    public void show() {
        window.show();
    }

    public void dismiss() {
        window.dismiss();
    }
}
