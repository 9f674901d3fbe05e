/*
 * Spaces items in a grid of spaceCount columns. The horizontal gap spaceX is split in halves
 * between neighbouring columns, and a bottom gap spaceY goes under every item except position
 * cout.
 */
package cn.gartebex.yoga.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceX;
    private int spaceY;
    private int cout;
    private int spaceCount;

    public GridItemDecoration(int spaceX,int spaceY, int cout,int spaceCount) {
        this.spaceX = spaceX;
        this.spaceY = spaceY;
        this.cout = cout;
        this.spaceCount = spaceCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildPosition(view);
        // split the horizontal gap between neighbouring columns; outer edges get none
        if(position%spaceCount==0)
            outRect.right=spaceX/2;
        else if(position%spaceCount==spaceCount-1)
            outRect.left=spaceX/2;
        else  {
            // Middle columns take half a gap on each side. For example, with spaceX 10 and
            // spaceCount 3, position 4 gets left 5 and right 5. Integer division means an odd
            // spaceX such as 9 yields 4 per side, and spaceCount must not be zero or the modulo
            // throws ArithmeticException.
            outRect.left=spaceX/2;
            outRect.right=spaceX/2;
        }
        if (position != cout) {
            outRect.bottom = spaceY;
        }
    }

}
