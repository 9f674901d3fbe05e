/*
 * Fills one section's coupon grid. Each cell loads its coupon image with Glide behind a
 * placeholder, and on every bind the image view is also passed to UIUtils.makeImgGray. Item taps
 * go to the optional OnItemClickListener with the bound position.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.CouponListBean;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class CouponUsedListAdapter extends RecyclerView.Adapter<CouponUsedListAdapter.Holder> {
    private List<CouponListBean> mList;

    private OnItemClickListener onItemClickListener;

    public CouponUsedListAdapter(List<CouponListBean> data) {
        mList = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
        // A recycled holder starts a new request for its current item's getImg. The placeholder
        // resource covers the image view until that request delivers.
        Glide.with(UIUtils.getContext())
                .load(mList.get(position).getImg())
                .placeholder(R.mipmap.coupon_no_pic)
                .into(holder.ivCoupon);
        // This runs on every bind after the load has started, so every coupon in this adapter gets
        // the same treatment whatever its data.
        UIUtils.makeImgGray(holder.ivCoupon);

    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of failing.
        return mList == null ? 0 : mList.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView ivCoupon;
        View itemView;

        public Holder(View view) {
            super(view);
            this.itemView = view;
            ivCoupon = view.findViewById(R.id.iv_coupon);
        }
    }

}
