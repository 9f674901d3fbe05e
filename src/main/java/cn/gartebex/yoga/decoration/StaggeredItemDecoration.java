/*
 * Spaces items laid out in spaceCount columns. It adds a right gap of spaceX except in the last
 * column, and a bottom gap of spaceY except at position cout.
 */
package cn.gartebex.yoga.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceX;
    private int spaceY;
    private int cout;
    private int spaceCount;

    public StaggeredItemDecoration(int spaceX, int spaceY, int cout, int spaceCount) {
        this.spaceX = spaceX;
        this.spaceY = spaceY;
        this.cout = cout;
        this.spaceCount = spaceCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildPosition(view);
        // Example: spaceCount 2 puts right = spaceX on positions 0, 2 and 4, and none on 1 and 3.
        // spaceCount must be non-zero or the modulo throws ArithmeticException.
        if (position % spaceCount != spaceCount - 1) {
            outRect.right = spaceX;
        }
        if (position != cout) {
            outRect.bottom = spaceY;
        }
    }

}
