/*
 * Shows a confirm dialog from R.layout.dialog_exit_login with a title, a plain-text message and
 * sure and cancel buttons, forwarding taps to an OnDialogListener. showLogin creates the dialog
 * and binds the views, so setCancelVisible and setSureText work only after it; before that the
 * button and space fields are null. Cancel and system cancellation both call onCancel and close
 * the dialog. Sure only calls onSure and leaves closing to dismiss().
 */
package cn.gartebex.yoga.ui.widget.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnDialogListener;

/**
 * 确定弹窗
 */
public class SureDialogWidget {

    private AlertDialogWidget dialog;
    private BaseActivity mContext;
    private String title;
    private String message;
    private OnDialogListener onDialogLoginListener;
    private TextView tvTitle;
    private TextView tvContent;
    Button btnSure;
    Button btnCancel;
    Space space;

    public SureDialogWidget showLogin(BaseActivity context, String title, String message, OnDialogListener onDialogLoginListener) {

        this.mContext = context;
        this.title = title;
        this.message = message;
        this.onDialogLoginListener = onDialogLoginListener;
        dialog = new AlertDialogWidget(context);
        dialog.alertDialog(R.layout.dialog_exit_login);
        findViewById();
        initListener();
        return this;
    }

    private void findViewById() {
        tvTitle = dialog.findViewById(R.id.tv_title);
        tvContent = dialog.findViewById(R.id.tv_content);
        btnSure = dialog.findViewById(R.id.btn_sure);
        btnCancel = dialog.findViewById(R.id.btn_cancel);
        space = dialog.findViewById(R.id.space);

        tvTitle.setText(title);
        // The message is set as plain text, so any HTML in it shows literally.
        tvContent.setText(message);

    }

    /**
     * GONE removes both the cancel button and its spacer from layout, leaving no gap beside the
     * sure button.
     */
    public void setCancelVisible(boolean visible) {
        btnCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
        space.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    public void setSureText(String text) {
        btnSure.setText(text);
    }

    private void initListener() {

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onDialogLoginListener != null) {
                    onDialogLoginListener.onCancel();
                }
                dialog.dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogLoginListener != null) {
                    onDialogLoginListener.onSure();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogLoginListener != null) {
                    onDialogLoginListener.onCancel();
                }
                dialog.dismiss();
            }
        });

    }

    public void dismiss() {
        // Posts to the UI thread so it can be called from any thread once showLogin has run.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }
}
