/*
 * Shows share records, one row per ShareRecordData.ListBean, inflated from item_share_record_list
 * and filled through Holder.initData. The list is held by ItemClickAdapter. This class only builds
 * the holder and binds one item into it.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.ShareRecordData;

import java.util.List;

/**
 * The user's share records: what was shared and when. Same row as IntegralRecordListAdapter,
 * without the points count.
 */
public class ShareRecordListAdapter extends ItemClickAdapter<ShareRecordData.ListBean, ShareRecordListAdapter.Holder> {

    public ShareRecordListAdapter(List<ShareRecordData.ListBean> mList) {
        super(mList);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_record_list, parent, false));
    }

    @Override
    protected void bind(Holder holder, ShareRecordData.ListBean data) {
        holder.initData(data);
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvTitle;
        TextView tvDate;
        TextView tvIntegralCount;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            // The row layout has a points-count view. This list never fills it, and initData hides
            // it on every bind.
            tvIntegralCount = itemView.findViewById(R.id.tv_integral_count);
        }

        public void initData(ShareRecordData.ListBean item) {
            tvTitle.setText(item.getTitle());
            // The creation time is joined to a fixed label by string concatenation, so a null time
            // shows the label followed by the text "null".
            tvDate.setText("时间：" + item.getCreateTime());
            tvIntegralCount.setVisibility(View.GONE);
        }
    }
}
