/*
 * Gives every RecyclerView item the same empty space: verticalSpacing above and below,
 * horizontalSpacing left and right.
 */
package cn.gartebex.yoga.ui.widget.spec;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int verticalSpacing;
    private int horizontalSpacing;

    public SpaceItemDecoration(int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets of neighbouring items add up, so with horizontalSpacing 8, two items side by
        // side end up 16 apart.
        outRect.top=verticalSpacing;
        outRect.left=horizontalSpacing;
        outRect.right=horizontalSpacing;
        outRect.bottom=verticalSpacing;
    }

}
