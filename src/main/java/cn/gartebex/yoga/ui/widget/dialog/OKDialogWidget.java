/*
 * Shows a one-button message dialog whose title and text come from the strings given to show, set
 * before listeners are attached. The sure button only calls the listener and leaves the dialog
 * open, so the caller closes it through dismiss(); cancelling calls onCancel and dismisses.
 * setSureText relabels the button and works only after show, because the button is looked up
 * there.
 */
package cn.gartebex.yoga.ui.widget.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnDialogListener;

public class OKDialogWidget {

    private BaseActivity mContext;
    private AlertDialogWidget dialog;
    private String title;
    private String message;
    private OnDialogListener onDialogLoginListener;
    private TextView tvTitle;
    private TextView tvContent;
    Button btnSure;

    public OKDialogWidget show(BaseActivity context, String title,
                               String message,
                               OnDialogListener onDialogLoginListener) {
        this.mContext = context;
        this.title = title;
        this.message = message;
        this.onDialogLoginListener = onDialogLoginListener;
        dialog = new AlertDialogWidget(mContext);
        dialog.alertDialog(R.layout.dialog_ok);
        findViewById();
        initListener();
        return this;
    }

    private void findViewById() {
        tvTitle = dialog.findViewById(R.id.tv_title);
        tvContent = dialog.findViewById(R.id.tv_content);
        btnSure = dialog.findViewById(R.id.btn_sure);
        tvTitle.setText(title);
        tvContent.setText(message);
    }
    /**
     * This needs show() to have run first, since btnSure is null until findViewById assigns it.
     */
    public  void setSureText(String sure) {
        btnSure.setText(sure);
    }

    private void initListener() {
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (onDialogLoginListener != null)
                    onDialogLoginListener.onCancel();
                dialogInterface.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the cancel path there is no dismiss here, and with a null listener a tap
                // does nothing.
                if (onDialogLoginListener != null)
                    onDialogLoginListener.onSure();
            }
        });
    }

    public void dismiss() {
        // Posting to the UI thread lets dismiss() be called from any thread.
        mContext.runOnUiThread(new Runnable() {// UI线程
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }
}
