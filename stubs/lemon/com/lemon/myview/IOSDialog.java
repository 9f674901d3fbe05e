// Stand-in for the in-house com.lemon.myview module's IOSDialog: an iOS-style alert (title, message, up to two
// buttons) built in code on a plain Dialog.
package com.lemon.myview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IOSDialog {

    private static final int BUTTON_COLOR = 0xFF007AFF;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView msgView;
    private View buttonLine;
    private TextView negativeButton;
    private View buttonDivider;
    private TextView positiveButton;

    private IOSDialog(Context context) {
        this.context = context;
    }

    /** A new dialog for this context; call builder() before the setters. */
    public static IOSDialog getInstance(Context context) {
        return new IOSDialog(context);
    }

    /** Builds the empty dialog: title, message and buttons stay hidden until set. */
    public IOSDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        root.setBackground(background);

        titleView = text(17, Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(dp(16), dp(20), dp(16), 0);
        msgView = text(14, 0xFF333333);
        msgView.setPadding(dp(16), dp(10), dp(16), 0);
        root.addView(titleView, matchWrap());
        root.addView(msgView, matchWrap());

        buttonLine = new View(context);
        buttonLine.setBackgroundColor(LINE_COLOR);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.topMargin = dp(20);
        root.addView(buttonLine, lineParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = text(17, BUTTON_COLOR);
        positiveButton = text(17, BUTTON_COLOR);
        positiveButton.setTypeface(Typeface.DEFAULT_BOLD);
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(LINE_COLOR);
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, dp(44), 1));
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, dp(44), 1));
        root.addView(buttons, matchWrap());

        titleView.setVisibility(View.GONE);
        msgView.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root, new ViewGroup.LayoutParams(dp(270), ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    public IOSDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public IOSDialog setMsg(String msg) {
        msgView.setText(msg);
        msgView.setVisibility(View.VISIBLE);
        return this;
    }

    public IOSDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** The right-hand button; it runs the listener (which may be null) and closes the dialog. */
    public IOSDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positiveButton, text, listener);
        return this;
    }

    /** The left-hand button; it runs the listener (which may be null) and closes the dialog. */
    public IOSDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negativeButton, text, listener);
        return this;
    }

    public void show() {
        boolean both = negativeButton.getVisibility() == View.VISIBLE && positiveButton.getVisibility() == View.VISIBLE;
        boolean any = negativeButton.getVisibility() == View.VISIBLE || positiveButton.getVisibility() == View.VISIBLE;
        buttonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
        buttonLine.setVisibility(any ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
