package cn.gartebex.yoga.ui.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A centred dialog around any layout, made and shown by its Builder; the caller then fills and
 * wires the layout's views by id. Back and taps outside do not close it: only a view set by
 * setDismissByid, or dismiss(), does (the update dialog hides its cancel button to force the
 * update).
 */
public class CusDialog {
    private final Dialog dialog;
    private final View contentView;

    private CusDialog(Builder builder) {
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(builder.context).inflate(builder.layoutId, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (builder.alphaBg) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        dialog.show();
    }

    public View getViewbyId(int id) {
        return contentView.findViewById(id);
    }

    public void setTextView(int id, CharSequence text) {
        ((TextView) contentView.findViewById(id)).setText(text);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        contentView.findViewById(id).setOnClickListener(listener);
    }

    /**
     * A tap on the view with this id closes the dialog.
     */
    public void setDismissByid(int id) {
        setOnClickListener(id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private Context context;
        private int layoutId;
        private boolean alphaBg;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * Whether the screen behind is dimmed.
         */
        public Builder showAlphaBg(boolean alphaBg) {
            this.alphaBg = alphaBg;
            return this;
        }

        /**
         * Makes the dialog and shows it.
         */
        public CusDialog builder() {
            return new CusDialog(this);
        }
    }
}
