/*
 * Lists records of points earned, showing a title, a time and a plus-prefixed amount in the
 * share-record row layout. Taps pass the position to an optional listener.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.IntegralRecordData;

import java.util.List;

public class IntegralRecordListAdapter extends RecyclerView.Adapter<IntegralRecordListAdapter.Holder> {
    private List<IntegralRecordData.ListBean> mList;
    private OnItemClickListener onItemClickListener;

    public IntegralRecordListAdapter(List<IntegralRecordData.ListBean> mList) {
        this.mList = mList;
    }

    @Override
    public IntegralRecordListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntegralRecordListAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_record_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Captures the position at bind time; the listener may be null, in which case taps are
        // ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, v);
            }
        });
        holder.initData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvTitle, tvDate;
        TextView tvIntegralCount;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The title's id is taken from the com.lzy.ninegrid R class, not the app's own R.
            this.tvTitle = itemView.findViewById(com.lzy.ninegrid.R.id.tv_title);
            this.tvDate = itemView.findViewById(R.id.tv_date);
            this.tvIntegralCount = itemView.findViewById(R.id.tv_integral_count);
        }

        public void initData(IntegralRecordData.ListBean item) {
            tvTitle.setText(item.getIntegralName());
            // The record's create time is shown after a fixed label, unformatted.
            tvDate.setText("时间：" + item.getCreateTime());
            // Made visible on every bind, whatever state the inflated layout or an earlier bind
            // left.
            tvIntegralCount.setVisibility(View.VISIBLE);
            // The amount is always given a leading "+", so 5 shows as "+5".
            tvIntegralCount.setText("+" + item.getIntegralCount());
        }
    }
}
