/*
 * Shows a full-width payment dialog that displays an amount and lets the user pick a payment
 * method, then reports the choice through OnDialogListener. showLogin must run first. It creates
 * the AlertDialogWidget, binds the views, writes the amount and attaches the listeners, and every
 * other method reads the fields it fills. Confirming reports a pay type but leaves the dialog
 * open, so the caller closes it with dismiss, which posts the work to the activity's UI thread.
 */
package cn.gartebex.yoga.ui.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.ui.widget.FlowRadioGroup;
import cn.gartebex.yoga.util.ArithmeticUtils;

public class PayGoodsDialogWidget {

    private OnDialogListener onDialogLoginListener;
    private AlertDialogWidget dialog;

    private LinearLayout llClose;
    private Activity mContext;
    private TextView tvAccount;
    private FlowRadioGroup frgPayType;
    private Button btnAddData;
    private double payAccount;
    private RadioButton rbBalance;
    private TextView tvBalance;

    /**
     * findViewById must run before initListener because the listeners are attached to the view
     * fields it fills. Setting the window width to MATCH_PARENT makes the dialog span the screen.
     */
    public PayGoodsDialogWidget showLogin(Activity mContext, double payAccount, OnDialogListener onDialogLoginListener) {
        this.mContext = mContext;
        this.payAccount = payAccount;
        this.onDialogLoginListener = onDialogLoginListener;
        dialog = new AlertDialogWidget(mContext);
        dialog.alertDialog(R.layout.dialog_pay_goods);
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
        frgPayType = dialog.findViewById(R.id.frg_pay_type);
        btnAddData = dialog.findViewById(R.id.btn_add_data);
        rbBalance = dialog.findViewById(R.id.rb_balance);
        tvBalance = dialog.findViewById(R.id.tv_balance);
        // The amount goes through ArithmeticUtils.getScaleData with scale 2 and gets the yuan sign
        // as a prefix.
        tvAccount.setText("¥ " + ArithmeticUtils.getScaleData(payAccount, 2));
    }

    /**
     * The null check turns this into a no-op before showLogin has bound the views. GONE hides the
     * balance option and its label without leaving space for them.
     */
    public void setBalanceVisible(boolean isShowBalance) {
        if (rbBalance != null) {
            rbBalance.setVisibility(isShowBalance ? View.VISIBLE : View.GONE);
            tvBalance.setVisibility(isShowBalance ? View.VISIBLE : View.GONE);
        }
    }

    private void initListener() {
        // This close path dismisses the dialog without notifying the listener. onCancel is reached
        // only through the cancel listener below.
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
                if (onDialogLoginListener != null) {
                    // The dialog stays open after onSure, so the caller decides when to call
                    // dismiss.
                    onDialogLoginListener.onSure(getPayType(frgPayType.getCheckedRadioButtonId()));
                }
            }
        });

    }

    /**
     * runOnUiThread lets this be called from a non-UI thread. It needs showLogin to have run so
     * that mContext and dialog are set.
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
     * Maps the checked radio id to a pay type. rb_wechat_pay gives 2, rb_balance gives 4, and any
     * other id, including one for no selection, falls back to 1.
     */
    private int getPayType(int checkedRadioButtonId) {
        switch (checkedRadioButtonId) {
            case R.id.rb_wechat_pay:
                return 2;//微信
            case R.id.rb_balance:
                return 4;//余额
        }
        return 1;
    }

    public interface OnDialogListener {

        void onCancel();

        void onSure(int payType);
    }
}
