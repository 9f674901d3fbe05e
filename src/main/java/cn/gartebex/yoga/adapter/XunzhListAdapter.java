/*
 * Shows training medals, each row inflated from item_xunzh_list with the medal image loaded by
 * Glide above its name. The list is handed to ItemClickAdapter, and this class only creates
 * holders and binds one TrainMedalData.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.TrainMedalData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 训练勋章: the user's medals in a horizontal strip, image above name.
 */
public class XunzhListAdapter extends ItemClickAdapter<TrainMedalData, XunzhListAdapter.Holder> {

    public XunzhListAdapter(List<TrainMedalData> mList) {
        super(mList);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xunzh_list, parent, false));
    }

    @Override
    protected void bind(Holder holder, TrainMedalData data) {
        // Each bind starts a Glide load into the same ImageView. Glide clears any request still
        // pending on that view, so a recycled row does not later show its earlier medal.
        Glide.with(UIUtils.getContext()).load(data.getImg()).into(holder.ivXunzhang);
        holder.tvName.setText(data.getName());
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivXunzhang;
        TextView tvName;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivXunzhang = itemView.findViewById(R.id.iv_xunzhang);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
