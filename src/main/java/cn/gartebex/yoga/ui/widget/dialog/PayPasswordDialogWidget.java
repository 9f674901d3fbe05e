/*
 * Shows a full-width dialog with a title and a separated password field, and hands the entered
 * password to OnDialogListener. showLogin creates the dialog, binds the views, sets the title and
 * attaches the listeners, so it must be called before dismiss. The confirm button checks the
 * password length and, once the password is accepted, reports it and closes the dialog itself.
 */
package cn.gartebex.yoga.ui.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.util.ToastUtil;

import com.kenny.separatededittext.SeparatedEditText;

public class PayPasswordDialogWidget {

    private OnDialogListener onDialogLoginListener;
    private AlertDialogWidget dialog;

    private LinearLayout llClose;
    private Button btnSure;
    private SeparatedEditText editHollow;
    private TextView tvMyTitle;
    private Activity mContext;
    private String title;

    /**
     * findViewById runs before initListener because the listeners use the view fields it fills.
     * The window is widened to the full screen width.
     */
    public PayPasswordDialogWidget showLogin(Activity mContext, String title, OnDialogListener onDialogLoginListener) {
        this.mContext = mContext;
        this.title = title;
        this.onDialogLoginListener = onDialogLoginListener;
        dialog = new AlertDialogWidget(mContext);
        dialog.alertDialog(R.layout.dialog_pay_password);
        Window window = dialog.getAlertDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        findViewById();
        initListener();
        return this;
    }

    private void findViewById() {
        llClose = dialog.findViewById(R.id.ll_close);
        btnSure = dialog.findViewById(R.id.btn_sure);
        editHollow = dialog.findViewById(R.id.edit_hollow);
        tvMyTitle = dialog.findViewById(R.id.tv_my_title);
        tvMyTitle.setText(title);
    }

    private void initListener() {
        // Closing here dismisses the dialog without notifying the listener, unlike the cancel
        // listener below.
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (onDialogLoginListener != null) {
                    onDialogLoginListener.onCancel();
                }
                dialogInterface.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogLoginListener != null) {
                    String password = editHollow.getText().toString().trim();
                    if (password.length() < 6) {
                        ToastUtil.showSafeToast("支付密码由6位字母（数字、星号、下划线等）组成");
                        return;
                    }
                    onDialogLoginListener.onSure(password);
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Posts the dismissal to the UI thread so callers on other threads can close the dialog.
     * showLogin must have set mContext and dialog first.
     */
    public void dismiss() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    public interface OnDialogListener {

        void onCancel();

        void onSure(String password);
    }
}
