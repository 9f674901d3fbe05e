package cn.gartebex.yoga.callback;

import android.view.View;

/**
 * 列表条目里的关注按钮点击: the adapter position and the button.
 */
public interface OnItemAttClickListener {

    void onItemAttClick(int position, View view);
}
