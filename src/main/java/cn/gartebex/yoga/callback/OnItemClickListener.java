package cn.gartebex.yoga.callback;

import android.view.View;

/**
 * 列表条目点击: the adapter position and the view that was clicked.
 */
public interface OnItemClickListener {

    void onItemClick(int position, View view);
}
