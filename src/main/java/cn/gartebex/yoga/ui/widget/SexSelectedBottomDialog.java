/*
 * Bottom sheet for picking a sex, built as an AlertDialog from the dialog_sex_select_bottom
 * layout. The two-argument constructor inflates the layout, creates the dialog, pins it to the
 * bottom of the screen and wires the three buttons; callers then show it through getAlertDialog. A
 * click on man reports 0 and on woman reports 1 to the listener when one is set, and every button
 * dismisses the dialog.
 */
package cn.gartebex.yoga.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import cn.gartebex.yoga.R;

public class SexSelectedBottomDialog extends AlertDialog.Builder implements View.OnClickListener {
    private Activity mActivity;
    private AlertDialog mAlertDialog;
    private Context mContext;
    private Button mBtnMan;
    private Button mBtnWoman;
    private Button mBtnCancel;
    private SexSelectedBottomDialog.OnSexSelectedListener onSexSelectedListener;

    public interface OnSexSelectedListener {
        void onSelect(int sex);
    }

    public SexSelectedBottomDialog(Activity activity, SexSelectedBottomDialog.OnSexSelectedListener onSexSelectedListener) {
        // The chained constructor must run first, so the listener is assigned after the buttons
        // are wired; this works because it is read only when a button is clicked.
        this(activity, R.style.ActionSheetDialogStyle);
        this.mActivity = activity;
        this.onSexSelectedListener = onSexSelectedListener;
    }

    public SexSelectedBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        View view = View.inflate(context, R.layout.dialog_sex_select_bottom, null);
        setView(view);
        mAlertDialog = create();
        Window dialogWindow = mAlertDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        // 95% of the display width, truncated: a 1080 px display gives 1026 px.
        lp.width = (int) (defaultDisplay.getWidth() * 0.95); // 设置宽度
        // With bottom gravity, y lifts the window 30 px above the screen's bottom edge.
        lp.y = 30;
        dialogWindow.setAttributes(lp);
        initView(view);
        initListener();
    }

    public AlertDialog getAlertDialog() {
        return mAlertDialog;
    }

    private void initListener() {
        mBtnCancel.setOnClickListener(this);
        mBtnMan.setOnClickListener(this);
        mBtnWoman.setOnClickListener(this);
    }

    private void initView(View view) {
        mBtnMan = view.findViewById(R.id.btn_man);
        mBtnWoman = view.findViewById(R.id.btn_woman);
        mBtnCancel = view.findViewById(R.id.btn_cancel);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 取消按钮
            case R.id.btn_cancel:
                mAlertDialog.dismiss();
                break;
            case R.id.btn_man: // 选择男
                if (null != onSexSelectedListener) {
                    onSexSelectedListener.onSelect(0);
                }
                mAlertDialog.dismiss();
                break;
            case R.id.btn_woman: // 选择女
                if (null != onSexSelectedListener) {
                    onSexSelectedListener.onSelect(1);
                }
                mAlertDialog.dismiss();
                break;
        }
    }
}
