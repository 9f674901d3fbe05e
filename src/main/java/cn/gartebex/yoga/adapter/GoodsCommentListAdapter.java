package cn.gartebex.yoga.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.GoodsCommentData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Buyers' comments on a goods item: avatar, nickname, date and text.
 */
public class GoodsCommentListAdapter extends RecyclerView.Adapter<GoodsCommentListAdapter.Holder> {
    private List<GoodsCommentData> mList;
    private OnItemClickListener onItemClickListener;

    public GoodsCommentListAdapter(List<GoodsCommentData> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_comment_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.initData(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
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

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivAvatar;
        TextView tvNickname;
        TextView tvDate;
        TextView tvContent;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        public void initData(GoodsCommentData data) {
            Glide.with(UIUtils.getContext())
                    .load(data.getImageUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivAvatar);
            String nickName = data.getNickName();
            tvNickname.setText(nickName == null || TextUtils.isEmpty(nickName.trim()) ? "瑜伽伴侣" : nickName.trim());
            tvDate.setText(data.getCreatedDate());
            tvContent.setText(data.getContent());
        }
    }
}
