/*
 * Gives every RecyclerView item half of spaceX on both its left and right, and a bottom gap of
 * spaceY except at position cout.
 */
package cn.gartebex.yoga.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MultiSpanTypeItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceX;
    private int spaceY;
    private int cout;
    private int spaceCount;

    public MultiSpanTypeItemDecoration(int spaceX, int spaceY, int cout, int spaceCount) {
        // Rounds an odd spaceX up to even so the two halves add back to it exactly. For example, 9
        // becomes 10 and each side gets 5.
        if (spaceX%2!=0)
            spaceX+=1;
        this.spaceX = spaceX;
        this.spaceY = spaceY;
        this.cout = cout;
        this.spaceCount = spaceCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildPosition(view);

        // The half gap is applied whatever the item's column, so the outer edges also keep spaceX
        // / 2.
        outRect.left = spaceX / 2;
        outRect.right = spaceX / 2;
        if (position != cout) {
            outRect.bottom = spaceY;
        }
    }

}
