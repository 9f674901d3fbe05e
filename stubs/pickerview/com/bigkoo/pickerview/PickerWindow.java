// Stand-in for Android-PickerView's BasePickerView: a bottom Dialog that holds either the caller's layout
// (setLayoutRes) or a plain bar with 取消 / title / 确定, and a row of wheels.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

class PickerWindow {
    final Dialog dialog;
    /** The view handed to the select listeners: the caller's layout, or the default one. */
    final View root;
    final LinearLayout wheels;

    /**
     * containerId names a ViewGroup in the caller's layout that takes the wheels ("optionspicker" or
     * "timepicker"); without one the wheels go below the layout.
     */
    PickerWindow(Context context, int layoutRes, CustomListener customListener, String containerId,
                 String title, int submitColor, boolean outSideCancelable, Runnable onSubmit) {
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        if (layoutRes != 0) {
            FrameLayout holder = new FrameLayout(context);
            root = LayoutInflater.from(context).inflate(layoutRes, holder, false);
            column.addView(root);
            int id = context.getResources().getIdentifier(containerId, "id", context.getPackageName());
            View container = id == 0 ? null : root.findViewById(id);
            if (container instanceof ViewGroup) {
                ((ViewGroup) container).addView(wheels, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                column.addView(wheels);
            }
            if (customListener != null) {
                customListener.customLayout(root);
            }
        } else {
            root = column;
            column.addView(defaultBar(context, title, submitColor, onSubmit));
            column.addView(wheels);
        }

        // The picker is shown in a Dialog here, whereas the library's picker by default adds its
        // view to the activity's decor view and uses a dialog only when set to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(column);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View defaultBar(Context context, String title, int submitColor, Runnable onSubmit) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barText(context, "取消", pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView titleView = barText(context, TextUtils.isEmpty(title) ? "" : title, pad);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        TextView submit = barText(context, "确定", pad);
        if (submitColor != 0) {
            submit.setTextColor(submitColor);
        }
        submit.setOnClickListener(v -> {
            onSubmit.run();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        return bar;
    }

    private static TextView barText(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(0xFF057DFF);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    Wheel addWheel(Context context) {
        Wheel wheel = new Wheel(context);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
