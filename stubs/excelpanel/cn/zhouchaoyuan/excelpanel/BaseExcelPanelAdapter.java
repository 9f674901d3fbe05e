// Stand-in for ExcelPanel's BaseExcelPanelAdapter: the data of a table (top headers T, left headers L, cells M
// as majorData[left][top]) and the RecyclerView.ViewHolders its subclass makes for each part.
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExcelPanelAdapter<T, L, M> {
    protected final Context mContext;
    private List<L> leftData = new ArrayList<>();
    private List<T> topData = new ArrayList<>();
    private List<List<M>> majorData = new ArrayList<>();
    private ExcelPanel panel;

    public BaseExcelPanelAdapter(Context context) {
        this.mContext = context;
    }

    void attach(ExcelPanel panel) {
        this.panel = panel;
    }

    /** Replaces the table; null lists count as empty. */
    public void setAllData(List<L> leftData, List<T> topData, List<List<M>> majorData) {
        this.leftData = leftData == null ? new ArrayList<L>() : leftData;
        this.topData = topData == null ? new ArrayList<T>() : topData;
        this.majorData = majorData == null ? new ArrayList<List<M>>() : majorData;
        if (panel != null) {
            panel.rebuild();
        }
    }

    public T getTopItem(int position) {
        return topData.get(position);
    }

    public L getLeftItem(int position) {
        return leftData.get(position);
    }

    /** The cell of left row verticalPosition and top column horizontalPosition, or null. */
    public M getMajorItem(int verticalPosition, int horizontalPosition) {
        if (verticalPosition >= majorData.size() || majorData.get(verticalPosition) == null
                || horizontalPosition >= majorData.get(verticalPosition).size()) {
            return null;
        }
        return majorData.get(verticalPosition).get(horizontalPosition);
    }

    int getTopCount() {
        return topData.size();
    }

    int getLeftCount() {
        return leftData.size();
    }

    public abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(RecyclerView.ViewHolder holder, int verticalPosition, int horizontalPosition);

    public abstract RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract View onCreateTopLeftView();
}
