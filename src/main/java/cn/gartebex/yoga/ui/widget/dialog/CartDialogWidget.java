/*
 * Opens a bottom-sheet dialog at full screen width with plus and minus buttons that change a
 * quantity shown in a TextView. showLogin builds and shows the dialog through AlertDialogWidget
 * with BOTTOM_STYLE, then looks up the three text views and wires the counter. The count is held
 * only in the TextView's text, read and rewritten on each tap, with a lower bound of 1.
 */
package cn.gartebex.yoga.ui.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.entity.SpecsChildData;
import cn.gartebex.yoga.util.ToastUtil;

import org.feezu.liuli.timeselector.Utils.ScreenUtil;

public class CartDialogWidget {

    private TextView tvPlusNum;
    private TextView tvNum;
    private TextView tvMinusNum;
    private BaseActivity mContext;
    private AlertDialogWidget dialog;
    private SpecsChildData specsData;
    private OnDialogListener onDialogLoginListener;

    public CartDialogWidget showLogin(BaseActivity context, SpecsChildData specsData, OnDialogListener listener) {
        this.mContext = context;
        this.specsData = specsData;
        this.onDialogLoginListener = listener;
        dialog = new AlertDialogWidget(context).alertDialog(R.layout.dialog_cart, AlertDialogWidget.BOTTOM_STYLE);
        // Also turns on cancelling by a touch outside, which the base widget leaves off.
        dialog.setCancelable(true);
        Window window = dialog.getAlertDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width in pixels from ScreenUtil, making the sheet as wide as the screen.
        params.width = ScreenUtil.getInstance(context).getScreenWidth();
        window.setAttributes(params);
        findViewById();
        initListener();
        return this;
    }

    private void findViewById() {
        tvPlusNum = dialog.findViewById(R.id.tv_plus_num);
        tvNum = dialog.findViewById(R.id.tv_num);
        tvMinusNum = dialog.findViewById(R.id.tv_minus_num);

    }

    private void initListener() {
        tvPlusNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is read back from the displayed text on every tap, so the layout's
                // initial text must be an integer or parseInt throws NumberFormatException.
                int num = Integer.parseInt(tvNum.getText().toString());
                num = num + 1;
                tvNum.setText(String.valueOf(num));
            }
        });
        tvMinusNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = Integer.parseInt(tvNum.getText().toString());
                // Keeps the quantity at 1 or more: 2 becomes 1, while a tap at 1 only shows the
                // toast.
                if (num <= 1) {
                    ToastUtil.showSafeToast("数量最小为1");
                    return;
                }
               num = num - 1;
                tvNum.setText(String.valueOf(num));
            }
        });
    }

    /**
     * 窗体消失
     */
    public void dismiss() {
        // Posted to the UI thread so it may be called from any thread; showLogin must have run
        // first.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    public interface OnDialogListener {

        void onSure(String mobile, String vald);

        void onCancel();
    }
}
