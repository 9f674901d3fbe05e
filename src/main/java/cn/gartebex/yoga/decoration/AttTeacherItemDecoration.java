/*
 * Adds a right gap of space pixels after each RecyclerView item except the one at position cout,
 * so items in a row are spaced evenly between them.
 */
package cn.gartebex.yoga.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AttTeacherItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int cout;

    public AttTeacherItemDecoration(int space, int cout) {
        this.space = space;
        this.cout = cout;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildPosition(view);
        // Example: with cout 3, positions 0 to 2 get right = space and position 3 gets no extra
        // offset.
        if (position != cout) {
            outRect.right = space;
        }
    }

}
