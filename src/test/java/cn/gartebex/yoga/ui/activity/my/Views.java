package cn.gartebex.yoga.ui.activity.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import cn.gartebex.yoga.TestSupport;

/** View look-ups the My tab tests share: a view by its text, a laid-out list. */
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

    /** Waits for the list to have rows, then lays it out so its rows exist as views. */
    public static RecyclerView rows(RecyclerView rcv) {
        TestSupport.waitUntil(() -> rcv.getAdapter() != null && rcv.getAdapter().getItemCount() > 0);
        rcv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 1080, 8000);
        return rcv;
    }
}
