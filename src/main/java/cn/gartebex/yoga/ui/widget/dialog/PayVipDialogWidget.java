/*
 * Shows a full-width confirmation dialog with a title and a payable amount. On confirm it reports
 * pay type 1 to OnDialogListener and closes. showLogin must be called first because it creates the
 * dialog, binds the views, fills the title and amount and attaches the listeners. A timestamp
 * throttles the confirm button, so a quick burst of taps yields a single onSure.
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
import cn.gartebex.yoga.ui.widget.TextViewWithoutPaddings;
import cn.gartebex.yoga.util.ArithmeticUtils;

public class PayVipDialogWidget {

    private OnDialogListener onDialogLoginListener;
    private AlertDialogWidget dialog;

    private LinearLayout llClose;
    private Activity mContext;
    private TextView tvAccount;
    private TextViewWithoutPaddings tvTitle;
    private String title;
    private Button btnAddData;
    private double payAccount;
    /**
     * Epoch milliseconds of the last accepted confirm click. Because it starts at 0, the first
     * click always passes the 5000 ms check.
     */
    long lastClickTime = 0;

    public PayVipDialogWidget showLogin(Activity mContext, String title, double payAccount, OnDialogListener onDialogLoginListener) {
        this.mContext = mContext;
        this.title = title;
        this.payAccount = payAccount;
        this.onDialogLoginListener = onDialogLoginListener;
        dialog = new AlertDialogWidget(mContext);
        dialog.alertDialog(R.layout.dialog_pay_vip);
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
        tvAccount = dialog.findViewById(R.id.tv_account);
        btnAddData = dialog.findViewById(R.id.btn_add_data);
        tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // The amount goes through ArithmeticUtils.getScaleData with scale 2 and is prefixed with
        // the yuan sign.
        tvAccount.setText("¥ " + ArithmeticUtils.getScaleData(payAccount, 2));
    }

    private void initListener() {
        // Closing here dismisses the dialog without notifying the listener. onCancel comes only
        // from the cancel listener.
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
        btnAddData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ignore repeated clicks within 5 seconds
                if (onDialogLoginListener != null && System.currentTimeMillis() - lastClickTime > 5000) {
                    lastClickTime = System.currentTimeMillis();
                    onDialogLoginListener.onSure(1);
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Posts the dismissal to the UI thread so it can be called from a background callback after
     * showLogin has run.
     */
    public void dismiss() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Within this dialog, onSure is only ever called with 1.
     */
    public interface OnDialogListener {

        void onCancel();

        void onSure(int payType);
    }
}
