package cn.gartebex.yoga.ui.activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.TestSupport;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** View look-ups the My tab tests share: a view by its text, a laid-out list, the date-range picker. */
public final class Views {
    private Views() {
    }

    /** The first shown TextView (or Button) under root whose text is the given one, or null. */
    public static TextView byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = byText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the button of the latest dialog that reads text. */
    public static void tapInDialog(String text) {
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /**
     * Opens the screen's date-range picker and cancels it, then opens it again and picks today as
     * its start and its end (a turn of the wheel hands the date to the field last tapped), confirms
     * and checks the range's label.
     */
    public static void pickToday(Activity activity) {
        activity.findViewById(R.id.tv_customize).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_cancel).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(picker.isShowing());
        activity.findViewById(R.id.tv_customize).performClick();
        shadowOf(getMainLooper()).idle();
        picker = ShadowDialog.getLatestDialog();
        NumberPicker yearWheel = firstWheel(picker.getWindow().getDecorView());
        for (int field : new int[]{R.id.tv_start, R.id.tv_end}) {
            picker.findViewById(field).performClick();
            yearWheel.setValue(yearWheel.getValue());
        }
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(date, ((TextView) picker.findViewById(R.id.tv_start)).getText().toString());
        assertEquals(date, ((TextView) picker.findViewById(R.id.tv_end)).getText().toString());
        picker.findViewById(R.id.tv_ok).performClick();
        shadowOf(getMainLooper()).idle();
        String today = new SimpleDateFormat("MM月dd日").format(new Date());
        assertEquals(today + " - " + today, ((TextView) activity.findViewById(R.id.tv_customize)).getText().toString());
        assertFalse(picker.isShowing());
    }

    /** The first wheel under root (the pickers' wheels are NumberPickers), or null. */
    public static NumberPicker firstWheel(View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            NumberPicker found = firstWheel(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the list to have rows, then lays it out so its rows exist as views. */
    public static RecyclerView rows(RecyclerView rcv) {
        TestSupport.waitUntil(() -> rcv.getAdapter() != null && rcv.getAdapter().getItemCount() > 0);
        rcv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 1080, 8000);
        return rcv;
    }
}
