/*
 * Asks the user to confirm logging out with sure and cancel buttons and reports the choice to an
 * OnDialogListener from the callback package. showLogin builds the dialog from its layout, looks
 * up both buttons and only then attaches listeners, so the views exist when listeners are set.
 * Each button and a cancel of the dialog call the listener, and each button also closes the dialog
 * itself.
 */
package cn.gartebex.yoga.ui.widget.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnDialogListener;

public class ExitLoginDialogWidget {
    Button btnSure;
    Button btnCancel;
    private BaseActivity mContext;
    private AlertDialogWidget dialog;
    private OnDialogListener onDialogLoginListener;

    public ExitLoginDialogWidget showLogin(BaseActivity context,
                                           OnDialogListener onDialogLoginListener) {
        this.mContext = context;
        this.onDialogLoginListener = onDialogLoginListener;
        dialog = new AlertDialogWidget(mContext);
        dialog.alertDialog(R.layout.dialog_exit_login);
        findViewById();
        initListener();
        return this;
    }

    private void findViewById() {
        btnSure = dialog.findViewById(R.id.btn_sure);
        btnCancel = dialog.findViewById(R.id.btn_cancel);
    }

    private void initListener() {
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // A null listener is allowed; the dialog still closes.
                if (onDialogLoginListener != null)
                    onDialogLoginListener.onCancel();
                dialogInterface.dismiss();
            }
        });
        // Sure notifies the listener and then closes the dialog.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogLoginListener != null)
                    onDialogLoginListener.onSure();
                dialog.dismiss();
            }
        });
        // Like the sure button, cancel both notifies the listener and closes the dialog itself.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogLoginListener != null)
                    onDialogLoginListener.onCancel();
                dialog.dismiss();
            }
        });
    }

    /**
     * Dismissal goes through runOnUiThread so it runs on the main thread whichever thread calls
     * it.
     */
    private void dismiss() {
        mContext.runOnUiThread(new Runnable() {// UI线程
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }
}
