package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list, one row of layoutId per item. Subclasses fill a row in
 * onBindViewHolder(holder, model, position); taps on a row go to the listener set with
 * setOnItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    protected final List<T> mList;
    private final int mLayoutId;
    protected AdapterView.OnItemClickListener mListener;

    public BaseRecyclerAdapter(List<T> list, int layoutId) {
        this.mList = list == null ? new ArrayList<T>() : list;
        this.mLayoutId = layoutId;
    }

    /**
     * Holders made here and by subclasses get the listener set at the time, so set it before the
     * adapter is attached.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        onBindViewHolder(holder, mList.get(position), position);
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
