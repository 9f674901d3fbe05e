/*
 * Wraps a platform AlertDialog built from a layout resource, using a given style or CENTER_STYLE
 * by default. alertDialog creates, configures and shows the dialog in one call and keeps the
 * inflated view. The other methods act on that dialog or view, so they are meant for use after
 * alertDialog. The dialog can be cancelled with the back key but not by a touch outside it until
 * setCancelable changes both.
 */
package cn.gartebex.yoga.ui.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.util.UIUtils;

/**
 * 描述：dialog公共类
 */
public class AlertDialogWidget {
    public static final int DEFAULT_STYLE = R.style.dialogNoBg;
    public static final int CENTER_STYLE = R.style.CenterDialog;
    public static final int BOTTOM_STYLE = R.style.BottomDialog;
    private Activity mContext;
    private View view;
    /**
     * Read only by the one-argument alertDialog overload.
     */
    private int styleType = CENTER_STYLE;
    private AlertDialog alertDialog;

    public AlertDialogWidget(Activity context) {
        this.mContext = context;
    }

    /**
     * 包含style创建对话框
     *
     * @param layoutRes
     * @param style
     * @return
     */
    public AlertDialogWidget alertDialog(int layoutRes, int style) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, style);
        view = UIUtils.inflate(layoutRes);
        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        // Back key cancels, a touch outside does not; setCancelable can change both together.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setInverseBackgroundForced(true);
        alertDialog.setView(view, 0, 0, 0, 0);//解决四边出现空隙问题（适用于底部显示）
        // Dims the content behind the dialog to half strength.
        alertDialog.getWindow().setDimAmount(0.5f);
        // Shown before returning, so callers that change window attributes afterwards are changing
        // a dialog that is already visible.
        alertDialog.show();
        return this;
    }

    /**
     * 设置背景
     *
     * @param resid
     */
    public void setBackgroud(int resid) {
        // Needs alertDialog to have been called first, because alertDialog is null until then.
        alertDialog.getWindow().setBackgroundDrawableResource(resid);
    }

    /**
     * 默认Style创建对话框
     *
     * @param layoutRes
     * @return
     */
    public AlertDialogWidget alertDialog(int layoutRes) {
        return alertDialog(layoutRes, styleType);
    }

    /**
     * 获取View
     *
     * @return
     */
    public View getView() {
        return view;
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    /**
     * 设置Cancel监听
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        alertDialog.setOnCancelListener(listener);
    }

    /**
     * 查找控件
     *
     * @param id
     * @param <T>
     * @return
     */
    public <T extends View> T findViewById(int id) {
        // Unchecked cast: returns null before a layout is inflated, and a wrong T shows up as a
        // ClassCastException where the caller assigns the result.
        return view == null ? null : (T) view.findViewById(id);
    }

    /**
     * 消失
     */
    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    // 点击其它地方是否消失
    public void setCancelable(boolean isCancel) {
        // Both checks are skipped before alertDialog is called.
        if (alertDialog != null) {
            alertDialog.setCancelable(isCancel);
            alertDialog.setCanceledOnTouchOutside(isCancel);
        }
    }
}
