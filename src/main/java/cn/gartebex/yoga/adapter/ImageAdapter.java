/*
 * Supplies banner pages, each an ImageView built in code that fills its page, filled from a
 * DataBean's image URL with Glide. The holder wraps that image view directly, so no layout is
 * inflated.
 */
package cn.gartebex.yoga.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.entity.DataBean;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<DataBean, ImageAdapter.BannerViewHolder> {



    public ImageAdapter(List<DataBean> mDatas) {
        //设置数据
        super(mDatas);
    }

    //创建ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //设置为match_parent
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY scales width and height separately, so an image whose aspect ratio differs from
        // the page is stretched to fill it.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, DataBean data, int position, int size) {
        // Position and size are not used; each page shows only the image URL from its own data
        // item.
        Glide.with(UIUtils.getContext()).load(data.getImgUrl()).into(holder.imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
