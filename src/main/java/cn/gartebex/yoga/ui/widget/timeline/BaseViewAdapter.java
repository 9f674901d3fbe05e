/*
 * Base RecyclerView adapter that inflates one layout for every row and hands each item and its
 * position to the subclass's holder for binding. Subclasses supply the layout id and the holder,
 * and row types mark the first row as top, the last as bottom and leave the rest to a subclass
 * hook.
 */
package cn.gartebex.yoga.ui.widget.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 实现recyclerview的基类
 */
public abstract class BaseViewAdapter<T> extends RecyclerView.Adapter  {

    public static final int TYPE_TOP = 1;
    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_BOTTOM = 3;  //footer


    /**
     * 数据集
     */
    private List<T> mData;

    private Context mContext;

    private final LayoutInflater inflater;



    public BaseViewAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract int getItemResId();

    public abstract BaseViewHolder<T> getViewHolder(View parentView);



    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return getViewHolder(inflater.inflate(getItemResId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bindViewHolder(mData.get(position),position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // A non-empty payload list still rebinds the whole item, the same as a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ((BaseViewHolder) holder).bindViewHolder(mData.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or asked for a type.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with three items: position 0 gives TYPE_TOP, 2 gives TYPE_BOTTOM and 1 goes to
        // the hook; with one item, position 0 is only TYPE_TOP.
        if (position == 0) {
            return TYPE_TOP;
        } else if (position == mData.size() - 1) {
            return TYPE_BOTTOM;
        } else {
            return getItemOtherViewType(position);
        }
    }


    public int getItemOtherViewType(int position) {
        // RecyclerView.Adapter returns 0 here, which matches none of the three constants.
        return super.getItemViewType(position);
    }

}
