// Stand-in for the Aliyun player demo module's AlivcDotMsgDialogFragment: shows a marked point's
// note at the given offset; tapping it reports the click.
package com.aliyun.player.alivcplayerexpand.view.dot;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class AlivcDotMsgDialogFragment extends DialogFragment {

    private int x;
    private int y;
    private DotView dotView;
    private OnDotViewMsgClickListener listener;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setDotView(DotView dotView) {
        this.dotView = dotView;
    }

    public DotView getDotView() {
        return dotView;
    }

    public void setOnDotViewMsgClickListener(OnDotViewMsgClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText(dotView == null ? null : dotView.getDotMsg());
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xCC000000);
        text.setPadding(24, 12, 24, 12);
        text.setOnClickListener(v -> {
            if (listener != null) listener.onDotViewMsgClick();
        });
        return text;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.x = x;
            lp.y = y;
            window.setAttributes(lp);
        }
    }

    public interface OnDotViewMsgClickListener {
        void onDotViewMsgClick();
    }
}
