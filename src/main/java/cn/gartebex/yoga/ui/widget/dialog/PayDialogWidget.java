/*
 * Lets the user pick a payment method in a full-width dialog that shows the amount due; the
 * constructor decides once whether the balance option appears. showLogin stores the amount and
 * listener, builds the dialog, looks up views, writes the amount, applies the balance visibility
 * and then attaches listeners. The confirm button turns the checked button of the FlowRadioGroup
 * into a numeric pay type and passes it to onSure without closing; the caller closes with
 * dismiss(). The close area dismisses directly, while cancelling calls onCancel first.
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

public class PayDialogWidget {
    private Activity mContext;
    private AlertDialogWidget dialog;
    private OnDialogListener onDialogLoginListener;
    private LinearLayout llClose;
    private TextView tvAccount,tvBalance;
    private FlowRadioGroup frgPayType;
    private double payAccount;
    private RadioButton rbBalance;
    private Button btnAddData;
    /**
     * Defaults to true and is read only in findViewById, so the choice made at construction holds
     * for every dialog this instance shows.
     */
    private boolean isShowBalance=true;

    /**
     * With the default constructor the balance option and its label are visible.
     */
    public PayDialogWidget() {
    }

    /**
     * Passing false hides the balance radio button and its label once the dialog is built.
     */
    public PayDialogWidget(boolean isShowBalance) {
        this.isShowBalance = isShowBalance;
    }

    public PayDialogWidget showLogin(Activity context, double payAccount, OnDialogListener onDialogLoginListener) {
        this.mContext = context;
        this.payAccount = payAccount;
        this.onDialogLoginListener = onDialogLoginListener;
        dialog = new AlertDialogWidget(mContext);
        dialog.alertDialog(R.layout.dialog_pay);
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
        tvAccount = dialog.findViewById(R.id.tv_account);
        frgPayType = dialog.findViewById(R.id.frg_pay_type);
        btnAddData = dialog.findViewById(R.id.btn_add_data);
        rbBalance = dialog.findViewById(R.id.rb_balance);
        tvBalance = dialog.findViewById(R.id.tv_balance);
        // The text is a yuan sign, a space, and payAccount passed through
        // ArithmeticUtils.getScaleData with scale 2.
        tvAccount.setText("¥ " + ArithmeticUtils.getScaleData(payAccount, 2));
        // The flag is applied to both views here, right after lookup, so the option and its label
        // are always shown or hidden together.
        rbBalance.setVisibility(isShowBalance?View.VISIBLE:View.GONE);
        tvBalance.setVisibility(isShowBalance?View.VISIBLE:View.GONE);
    }

    private void initListener() {
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path calls no listener method itself; it only closes the dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (onDialogLoginListener != null)
                    onDialogLoginListener.onCancel();
                dialogInterface.dismiss();
            }
        });

        btnAddData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogLoginListener != null) {
                    // The listener gets the pay type code and decides when to call dismiss(), for
                    // example once payment has started.
                    onDialogLoginListener.onSure(getPayType(frgPayType.getCheckedRadioButtonId()));
                }
            }
        });
    }

    public void dismiss() {
        // Posting to the UI thread lets dismiss() be called from a payment or network callback
        // thread.
        mContext.runOnUiThread(new Runnable() {// UI线程
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    /**
     * onSure receives the code produced by getPayType; onCancel runs when the dialog is cancelled.
     */
    public interface OnDialogListener {
        void onSure(int index);

        void onCancel();
    }

    //2微信；4平台余额；其余为1
    private int getPayType(int checkedId) {
        // Any checked id that no case matches keeps this default of 1; switching on resource ids
        // needs them to be compile-time constants.
        int index = 1;
        switch (checkedId) {
            case R.id.rb_wechat_pay://微信
                index = 2;
                break;
            case R.id.rb_balance://平台余额
                index = 4;
                break;

            default:
                break;
        }
        return index;
    }
}
