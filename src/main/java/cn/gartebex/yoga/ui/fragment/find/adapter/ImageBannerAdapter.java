/*
 * Feeds a list of BannerBean to the banner widget, one full-size ImageView per page. Holders are
 * built in code rather than inflated. Each bind loads the bean's image into the holder's view with
 * Glide, stretched by FIT_XY.
 */
package cn.gartebex.yoga.ui.fragment.find.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.entity.BannerBean;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<BannerBean, ImageBannerAdapter.BannerViewHolder> {

    public ImageBannerAdapter(List<BannerBean> list) {
        super(list);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to both page dimensions without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        // Holders are recycled, so each bind starts a new load into the same ImageView. Glide
        // replaces any load still pending on that view.
        Glide.with(UIUtils.getContext()).load(data.getImg()).into(holder.imageView);
    }

    /**
     * Keeps the ImageView so binding needs no view lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
