package cn.gartebex.yoga.ui.widget.cityselector.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import cn.gartebex.yoga.ui.widget.cityselector.bean.ProvinceCityStreat;

/**
 * Dialog at the bottom of the screen holding an AddressSelector. Its close button dismisses the
 * dialog and then tells the OnDialogCloseListener; the host dismisses it after a selection.
 */
public class BottomDialog extends Dialog {

    private final AddressSelector mSelector;
    private AddressSelector.OnDialogCloseListener mOnDialogCloseListener;

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSelector = new AddressSelector(context);
        mSelector.setOnDialogCloseListener(new AddressSelector.OnDialogCloseListener() {
            @Override
            public void dialogclose() {
                dismiss();
                if (mOnDialogCloseListener != null) {
                    mOnDialogCloseListener.dialogclose();
                }
            }
        });
        setContentView(mSelector);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            window.setGravity(Gravity.BOTTOM);
            int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }

    /**
     * A new dialog over the region tree; tree may be null while it is still loading, and then the
     * list is empty. Streets are asked for through getSteetListener.
     */
    public static BottomDialog getInstance(Context context, ProvinceCityStreat tree,
                                           AddressSelector.OnGetSteetListener getSteetListener) {
        BottomDialog dialog = new BottomDialog(context);
        dialog.mSelector.setData(tree);
        dialog.mSelector.setOnGetSteetListener(getSteetListener);
        return dialog;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mSelector.setOnAddressSelectedListener(listener);
    }

    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        mOnDialogCloseListener = listener;
    }

    public void setSelectorAreaPositionListener(AddressSelector.OnSelectorAreaPositionListener listener) {
        mSelector.setOnSelectorAreaPositionListener(listener);
    }

    /** Text size of the tabs and the list, in sp. */
    public void setTextSize(float sp) {
        mSelector.setTextSize(sp);
    }

    public void setIndicatorBackgroundColor(int colorRes) {
        mSelector.setIndicatorBackgroundColor(colorRes);
    }

    public void setTextSelectedColor(int colorRes) {
        mSelector.setTextSelectedColor(colorRes);
    }

    public void setTextUnSelectedColor(int colorRes) {
        mSelector.setTextUnSelectedColor(colorRes);
    }
}
