// Stand-in for the TimeSelector fork's TimerPicker: a dialog with a DatePicker (spinners) limited to
// start..end and set to current (all in the given format); 确定 hands the chosen date, in that format, to
// the ResultHandler.
package org.feezu.liuli.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;

import org.feezu.liuli.timeselector.Utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class TimerPicker {
    private final Context context;
    private final String format;
    private final Date start;
    private final Date end;
    private final Date current;
    private final TimeSelector.ResultHandler handler;

    public TimerPicker(Context context, String format, String startDate, String endDate, String currentDate,
                       TimeSelector.ResultHandler handler) {
        this.context = context;
        this.format = format;
        this.start = DateUtil.parse(startDate, format);
        this.end = DateUtil.parse(endDate, format);
        Date parsed = DateUtil.parse(currentDate, format);
        this.current = parsed != null ? parsed : new Date();
        this.handler = handler;
    }

    public void show() {
        final DatePicker picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        if (start != null) {
            picker.setMinDate(start.getTime());
        }
        if (end != null) {
            picker.setMaxDate(end.getTime());
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(current);
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    Calendar chosen = Calendar.getInstance();
                    chosen.clear();
                    chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    if (handler != null) {
                        handler.handle(DateUtil.format(chosen.getTime(), format));
                    }
                })
                .show();
    }
}
