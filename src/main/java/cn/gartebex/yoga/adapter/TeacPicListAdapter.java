/*
 * Shows a list of image addresses as pictures loaded with Glide, one per row, and forwards row
 * clicks to an OnItemClickListener with the position and view.
 */
package cn.gartebex.yoga.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class TeacPicListAdapter extends RecyclerView.Adapter<TeacPicListAdapter.Holder> {

    /**
     * Each entry is handed straight to Glide's load, one image per row; a null list shows no rows.
     */
    private List<String> mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public TeacPicListAdapter(List<String> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teac_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Replaced on every bind, so a recycled row reports the position it now shows; with no
        // listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener !=null){
                    onItemClickListener.onItemClick(position,v);
                }
            }
        });
        // The placeholder fills the view until the image arrives, so a recycled row does not keep
        // showing the previous item's picture while the new one loads.
        Glide.with(UIUtils.getContext()).load(mList.get(position))
                .placeholder(R.mipmap.video_no_pic)
                .into(holder.ivPic);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Clicks read this field when they happen, so setting it after binding still takes effect.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView ivPic;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivPic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
