/*
 * Presents a full-width share sheet from R.layout.dialog_sharedsdk, with two rows of buttons plus
 * copy, collect and close entries, and reports each tap through its own OnDialogListener.
 * showLogin builds the dialog, widens its window, binds the views, reads the ShareSDK platform
 * list and then attaches listeners, so the list is filled before any tap. Platform buttons pass an
 * entry of that list together with platformCode. platformCode is read at click time, so
 * setPlatformCode takes effect even after showLogin. Close dismisses without notifying the
 * listener, while cancelling reports onCancel.
 */
package cn.gartebex.yoga.ui.widget.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;

public class SharedSDKDialogWidget {

    private AlertDialogWidget dialog;
    private BaseActivity mContext;
    private OnDialogListener onDialogLoginListener;
    private Platform[] platformList;
    /**
     * Passed to onSure unchanged for every platform button, except the second row's first button,
     * copy and collect, which pass -1.
     */
    private int platformCode = 4;

    private LinearLayout llShareBtn01;
    private LinearLayout llShareBtn02;
    private LinearLayout llClose;
    private LinearLayout llStore;
    private LinearLayout llCopy;


    public SharedSDKDialogWidget showLogin(BaseActivity context, OnDialogListener onDialogLoginListener) {

        this.mContext = context;
        this.onDialogLoginListener = onDialogLoginListener;
        dialog = new AlertDialogWidget(context);
        dialog.alertDialog(R.layout.dialog_sharedsdk);
        // The window exists only after alertDialog has built the dialog, so the width change must
        // follow it; MATCH_PARENT stretches the sheet across the screen.
        Window dialogWindow = dialog.getAlertDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        findViewById();
        initSharedRes();
        initListener();
        return this;
    }


    /**
     * 设置分享的数据类型
     *
     * @param platformCode
     */
    public void setPlatformCode(int platformCode) {
        this.platformCode = platformCode;
    }

    /**
     * 初始化分享资源
     */
    private void initSharedRes() {
        // The click listeners index into this array at tap time.
        platformList = ShareSDK.getPlatformList();
    }

    private void findViewById() {

        llClose = dialog.findViewById(R.id.ll_close);

        llShareBtn01 = dialog.findViewById(R.id.ll_share_btn01);
        llShareBtn02 = dialog.findViewById(R.id.ll_share_btn02);
        llStore = dialog.findViewById(R.id.ll_store);
        llCopy = dialog.findViewById(R.id.ll_copy);
    }


    private void initListener() {
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Fires when the dialog is cancelled, not through llClose, and is the only path in this
        // class that calls onCancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onDialogLoginListener != null) {
                    onDialogLoginListener.onCancel();
                }
                dialog.dismiss();
            }
        });
        // Copy and collect report a null platform with the indices the callers read: 1 and 2.
        llCopy.setOnClickListener(v -> {
            if (onDialogLoginListener != null) {
                onDialogLoginListener.onSure(null, -1, 1);
            }
        });
        llStore.setOnClickListener(v -> {
            if (onDialogLoginListener != null) {
                onDialogLoginListener.onSure(null, -1, 2);
            }
        });
        // Child counts come from the inflated layout, so adding a button there adds a listener. In
        // the first row, any child past index 3 gets a listener that does nothing.
        int shareListNum = llShareBtn01.getChildCount();
        int cpListNum = llShareBtn02.getChildCount();

        // First-row children map to platform list entries out of order: 0 to 1, 1 to 2, 2 to 4 and
        // 3 to 0. The list must therefore hold at least five entries when these buttons are
        // tapped.
        for (int i = 0; i < shareListNum; i++) {
            int finalI = i;
            llShareBtn01.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (finalI) {
                        case 0:
                            if (onDialogLoginListener != null) {
                                onDialogLoginListener.onSure(platformList[1], platformCode, finalI);
                            }
                            break;
                        case 1:
                            if (onDialogLoginListener != null) {
                                onDialogLoginListener.onSure(platformList[2], platformCode, finalI);
                            }
                            break;
                        case 2:
                            if (onDialogLoginListener != null) {
                                onDialogLoginListener.onSure(platformList[4], platformCode, finalI);
                            }
                            break;
                        case 3:
                            if (onDialogLoginListener != null) {
                                onDialogLoginListener.onSure(platformList[0], platformCode, finalI);
                            }
                            break;
                        default:
                            break;
                    }

                }
            });
        }

        // With three children in the second row, the loop covers indices 0 and 1 only. Child 0
        // reports like copy, with a null platform and -1, and child 1 passes platformList[3].
        for (int i = 0; i < cpListNum - 1; i++) {
            //最后一个不设置监听
            int finalI = i;
            llShareBtn02.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (finalI) {
                        case 0:
                            if (onDialogLoginListener != null) {
                                onDialogLoginListener.onSure(null, -1, finalI);
                            }
                            break;
                        case 1:
                            if (onDialogLoginListener != null) {
                                onDialogLoginListener.onSure(platformList[3], platformCode, finalI);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }


    }


    /**
     * Requires showLogin to have run, since mContext and dialog are set only there.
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
     * INVISIBLE keeps the entry's space in the row so the other buttons do not shift; the null
     * check makes a call before showLogin do nothing.
     */
    public void setStoreVisible(boolean visible) {
        if (llStore != null) {
            llStore.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setCopyVisible(boolean visible) {
        if (llCopy != null) {
            llCopy.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * index is the position within its own row, so 0 and 1 occur in both rows; copy reports 1 and
     * collect 2. Tell them apart by platform and code.
     */
    public interface OnDialogListener {
        void onSure(Platform platform, int platformCode, int index);

        void onCancel();
    }


}
