/*
 * Shows buyers' comments on a goods item. ItemClickAdapter calls bind for each position, which
 * passes the item to the holder's initData, and reports row taps by position.
 */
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
import cn.gartebex.yoga.entity.GoodsCommentData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Buyers' comments on a goods item: avatar, nickname, date and text.
 */
public class GoodsCommentListAdapter extends ItemClickAdapter<GoodsCommentData, GoodsCommentListAdapter.Holder> {

    public GoodsCommentListAdapter(List<GoodsCommentData> mList) {
        super(mList);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the parent's context, so no Context is held.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_comment_list, parent, false));
    }

    @Override
    protected void bind(Holder holder, GoodsCommentData data) {
        holder.initData(data);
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
            // The avatar is cropped to a circle; Glide replaces any earlier load on a reused
            // holder.
            Glide.with(UIUtils.getContext())
                    .load(data.getImageUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivAvatar);
            String nickName = data.getNickName();
            // A null or blank nickname falls back to the same default name CommentListAdapter
            // uses. Otherwise the name is shown trimmed, e.g. " yogi " shows "yogi".
            tvNickname.setText(nickName == null || TextUtils.isEmpty(nickName.trim()) ? "瑜伽伴侣" : nickName.trim());
            // The date is shown as the string the data carries, without reformatting.
            tvDate.setText(data.getCreatedDate());
            tvContent.setText(data.getContent());
        }
    }
}
