/*
 * Base for list adapters that hold a list, call the subclass's bind for each row and then attach a
 * click handler that reports the row's position. Subclasses supply onCreateViewHolder and bind.
 */
package cn.gartebex.yoga.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.callback.OnItemClickListener;

import java.util.List;

/**
 * A list adapter whose rows report a click by their position. Subclasses make the holders and
 * show one item in bind.
 */
public abstract class ItemClickAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    /**
     * Held, not copied, and readable by subclasses; a null list gives zero rows.
     */
    protected List<T> mList;
    private OnItemClickListener onItemClickListener;

    protected ItemClickAdapter(List<T> mList) {
        this.mList = mList;
    }

    protected abstract void bind(H holder, T data);

    @Override
    public void onBindViewHolder(@NonNull H holder, final int position) {
        // bind runs before the handler is set, so any click listener a subclass puts on itemView
        // in bind is replaced here.
        bind(holder, mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener is read at tap time, so one set after binding still receives
                    // taps; null makes taps no-ops.
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
