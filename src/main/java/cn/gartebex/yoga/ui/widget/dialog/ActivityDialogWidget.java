/*
 * Shows a promotional image in a full-width dialog built by AlertDialogWidget and forwards taps to
 * an OnDialogListener. show must be called first: it creates and displays the dialog, findViewById
 * loads the AppAlert image URL into the confirm image with Glide, and initListener wires close,
 * cancel and confirm. The close icon only dismisses, a cancel reports onCancel, and a tap on the
 * image reports onSure while leaving the dialog open.
 */
package cn.gartebex.yoga.ui.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.AppAlert;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

public class ActivityDialogWidget {


    private ImageView ivClose;
    private ImageView ivSure;

    private Activity mContext;

    private AlertDialogWidget dialog;
    private AppAlert appAlert;
    private OnDialogListener onDialogLoginListener;

    /**
     * Returns this so the caller can keep the widget and dismiss it later.
     */
    public ActivityDialogWidget show(Activity context, AppAlert appAlert, OnDialogListener listener) {
        this.mContext = context;
        this.appAlert = appAlert;
        this.onDialogLoginListener = listener;
        dialog = new AlertDialogWidget(context).alertDialog(R.layout.dialog_activity);
        Window window = dialog.getAlertDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        findViewById();
        initListener();
        return this;
    }

    private void findViewById() {
        ivClose = dialog.findViewById(R.id.iv_close);
        ivSure = dialog.findViewById(R.id.iv_sure);
        // The alert image is the confirm button itself, so the tappable area is the loaded
        // picture.
        Glide.with(UIUtils.getContext())
                .load(appAlert.getAlertImgUrl())
                .into(ivSure);
    }

    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    // A plain dismiss does not fire the cancel listener, so closing with this icon
                    // does not report onCancel.
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onDialogLoginListener != null) {
                    onDialogLoginListener.onCancel();
                }
                dialog.dismiss();
            }
        });
        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open; closing it is left to the listener, for example through
                // dismiss.
                if (onDialogLoginListener != null) {
                    onDialogLoginListener.onSure();
                }
            }
        });
    }

    /**
     * 窗体消失
     */
    public void dismiss() {
        // Posted to the UI thread so it may be called from a background callback; show must have
        // run first, because it is what sets dialog.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    public interface OnDialogListener {

        void onSure();

        void onCancel();
    }

}
