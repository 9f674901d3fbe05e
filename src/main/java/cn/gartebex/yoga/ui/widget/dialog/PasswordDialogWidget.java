/*
 * Asks for a payment password in a full-width dialog with a caller-given title and passes the
 * trimmed entry to the listener. showLogin builds the dialog, finds its views, sets the title and
 * attaches listeners in that order. The sure button rejects entries shorter than six characters,
 * otherwise calls onSure, then closes the dialog and hides the keyboard; the close area and
 * cancelling also hide it. The forget link opens MyUserAndSafeActivity while the dialog stays
 * open.
 */
package cn.gartebex.yoga.ui.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.activity.my.MyUserAndSafeActivity;
import cn.gartebex.yoga.util.SoftKeyboardUtil;
import cn.gartebex.yoga.util.ToastUtil;

public class PasswordDialogWidget {
    private Activity mContext;
    private AlertDialogWidget dialog;
    private EditText aetPaswd;
    private Button btnSure;
    private OnDialogListener onDialogLoginListener;
    private TextView tvMyTitle, forgetPw;
    private String title;

    private LinearLayout llClose;

    public PasswordDialogWidget showLogin(Activity context, String title,
                                          OnDialogListener onDialogLoginListener) {
        this.mContext = context;
        this.title = title;
        this.onDialogLoginListener = onDialogLoginListener;
        dialog = new AlertDialogWidget(mContext);
        dialog.alertDialog(R.layout.dialog_password);
        Window dialogWindow = dialog.getAlertDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        findViewById();
        initListener();

        return this;
    }

    private void findViewById() {
        llClose = dialog.findViewById(R.id.ll_close);
        btnSure = dialog.findViewById(R.id.btn_sure);
        tvMyTitle = dialog.findViewById(R.id.tv_my_title);
        aetPaswd = dialog.findViewById(R.id.aet_paswd);
        forgetPw = dialog.findViewById(R.id.tv_forget_pw);
        // The title is set here, after lookup, from the value stored in showLogin.
        tvMyTitle.setText(title);
    }

    private void initListener() {
        forgetPw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed, so it is still there when the user comes back from
                // that activity.
                mContext.startActivity(new Intent(mContext, MyUserAndSafeActivity.class));
            }
        });
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path calls no listener method itself; it only closes the dialog and hides
                // the keyboard.
                if (dialog != null) {
                    dialog.dismiss();
                }
                SoftKeyboardUtil.hideSoftInputView(mContext, aetPaswd);
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (onDialogLoginListener != null)
                    onDialogLoginListener.onCancel();
                dialogInterface.dismiss();
                // The keyboard is hidden after dismissing so the soft input does not stay open
                // over the activity.
                SoftKeyboardUtil.hideSoftInputView(mContext, aetPaswd);
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogLoginListener != null) {
                    // Trimming comes before the check, so "  12345 " counts as 5 and is rejected
                    // while "abc123" passes; only the length is checked, not which characters are
                    // used.
                    String paswd = aetPaswd.getText().toString().trim();
                    if (paswd.length() < 6) {
                        ToastUtil.showSafeToast("支付密码由6位字母（数字、星号、下划线等）组成");
                        // The early return keeps the dialog and keyboard open for a retry.
                        return;
                    } else {
                        onDialogLoginListener.onSure(paswd);

                    }

                }
                // Reached after onSure, or at once when no listener is set, in which case no
                // length check is made.
                dialog.dismiss();
                SoftKeyboardUtil.hideSoftInputView(mContext, aetPaswd);
            }
        });
    }

    public void dismiss() {
        // Posting to the UI thread lets dismiss() be called from a background callback.
        mContext.runOnUiThread(new Runnable() {// UI线程
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    /**
     * onSure receives the trimmed password of at least six characters; onCancel runs when the
     * dialog is cancelled.
     */
    public interface OnDialogListener {
        void onSure(String paswd);

        void onCancel();
    }
}
