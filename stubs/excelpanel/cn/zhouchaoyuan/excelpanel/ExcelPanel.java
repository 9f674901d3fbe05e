// Stand-in for ExcelPanel: a table with the top-left view, a row of top headers, a column of left headers and
// the cells, built from the adapter's ViewHolders. The cells scroll both ways; the headers follow them.
// Columns take the top headers' widths and rows the left headers' heights, where those are fixed.
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ExcelPanel extends LinearLayout {
    private BaseExcelPanelAdapter<?, ?, ?> adapter;
    private final LinearLayout headerRow;
    private final HorizontalScrollView topScroll;
    private final LinearLayout topRow;
    private final LinearLayout leftColumn;
    private final HorizontalScrollView cellScroll;
    private final LinearLayout cellRows;

    public ExcelPanel(Context context) {
        this(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerRow = new LinearLayout(context);
        topScroll = new HorizontalScrollView(context);
        topScroll.setHorizontalScrollBarEnabled(false);
        topRow = new LinearLayout(context);
        topScroll.addView(topRow);
        addView(headerRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView verticalScroll = new ScrollView(context);
        LinearLayout body = new LinearLayout(context);
        leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(VERTICAL);
        cellScroll = new HorizontalScrollView(context);
        cellRows = new LinearLayout(context);
        cellRows.setOrientation(VERTICAL);
        cellScroll.addView(cellRows);
        body.addView(leftColumn);
        body.addView(cellScroll, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        verticalScroll.addView(body);
        addView(verticalScroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        cellScroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> topScroll.scrollTo(x, 0));
        topScroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> cellScroll.scrollTo(x, 0));
    }

    public void setAdapter(BaseExcelPanelAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    /**
     * Each call creates and binds a new ViewHolder for every header and every cell, with no
     * recycling. ExcelPanel builds its parts from RecyclerViews, which bind only the items in
     * view.
     */
    void rebuild() {
        headerRow.removeAllViews();
        topRow.removeAllViews();
        leftColumn.removeAllViews();
        cellRows.removeAllViews();
        if (adapter == null) {
            return;
        }
        View topLeft = adapter.onCreateTopLeftView();
        headerRow.addView(topLeft);
        headerRow.addView(topScroll, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        int columns = adapter.getTopCount();
        int[] widths = new int[columns];
        for (int i = 0; i < columns; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateTopViewHolder(topRow, 0);
            adapter.onBindTopViewHolder(holder, i);
            topRow.addView(holder.itemView);
            widths[i] = fixed(holder.itemView.getLayoutParams(), true);
        }
        int leftWidth = fixed(topLeft.getLayoutParams(), true);
        for (int row = 0; row < adapter.getLeftCount(); row++) {
            RecyclerView.ViewHolder left = adapter.onCreateLeftViewHolder(leftColumn, 0);
            adapter.onBindLeftViewHolder(left, row);
            if (leftWidth > 0 && left.itemView.getLayoutParams() != null) {
                left.itemView.getLayoutParams().width = leftWidth;
            }
            leftColumn.addView(left.itemView);
            int height = fixed(left.itemView.getLayoutParams(), false);
            LinearLayout cells = new LinearLayout(getContext());
            for (int column = 0; column < columns; column++) {
                RecyclerView.ViewHolder cell = adapter.onCreateCellViewHolder(cells, 0);
                adapter.onBindCellViewHolder(cell, row, column);
                ViewGroup.LayoutParams params = cell.itemView.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (widths[column] > 0) {
                    params.width = widths[column];
                }
                if (height > 0) {
                    params.height = height;
                }
                cells.addView(cell.itemView, params);
            }
            cellRows.addView(cells);
        }
    }

    private static int fixed(ViewGroup.LayoutParams params, boolean width) {
        if (params == null) {
            return 0;
        }
        int size = width ? params.width : params.height;
        return size > 0 ? size : 0;
    }
}
