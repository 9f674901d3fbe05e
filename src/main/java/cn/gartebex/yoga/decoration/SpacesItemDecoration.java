/*
 * Puts a bottom gap of space under each item of a list except the last, which is taken to be
 * position cout - 1.
 */
package cn.gartebex.yoga.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int cout;

    public SpacesItemDecoration(int space, int cout) {
        this.space = space;
        this.cout = cout;
    }

    /**
     * Updates the count used to find the last item, so it should match the adapter's size. For
     * example, 5 items means position 4 gets no gap.
     */
    public void setCount(int cout) {
        this.cout = cout;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildPosition(view);
        if (position != cout - 1) {
            outRect.bottom = space;
        }
    }

}
