/*
 * Feeds a youth banner carousel with BannerEntity images. Each page is a plain ImageView built in
 * code and filled by Glide from the entity's image, with a placeholder while it loads. A tap
 * reports the bound position to the shared OnItemClickListener callback.
 */
package cn.gartebex.yoga.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.BannerEntity;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ChoiceImageAdapter extends BannerAdapter<BannerEntity, ChoiceImageAdapter.BannerViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public ChoiceImageAdapter(List<BannerEntity> bannerEntityList, Context context) {
        super(bannerEntityList);
        this.mContext = context;
    }

    //轮播图创建
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // No layout is inflated: the ImageView itself is the page. It fills its parent and is
        // stretched with FIT_XY, so images are scaled to the page size without keeping their
        // aspect ratio.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    //轮播图绑定
    @Override
    public void onBindView(BannerViewHolder holder, BannerEntity data, final int position, int size) {
        //设置图片
        Glide.with(mContext)
                .load(data.getImg())
                .placeholder(R.mipmap.lunbotu_no_pic)
                .into(holder.imageView);
        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position reported is the one BannerAdapter passed to onBindView, captured
                // when the page was bound.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, v);
            }
        });
    }

    //自定义一个holder
    class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is the same object as itemView, kept with its ImageView type so binding can hand it
         * straight to Glide.
         */
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
