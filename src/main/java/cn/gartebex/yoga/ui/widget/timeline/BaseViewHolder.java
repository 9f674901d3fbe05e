package cn.gartebex.yoga.ui.widget.timeline;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for BaseViewAdapter: binds one item of type T and keeps the row's click listeners.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows data, the item at position, in this row.
     */
    public abstract void bindViewHolder(T data, int position);

    public OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener<T> getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /** A tap on the row showing data at position. */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    /** A long press on the row showing data at position. */
    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, int position, T data);
    }
}
