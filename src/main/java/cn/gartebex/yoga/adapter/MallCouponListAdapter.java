/*
 * Shows a list of coupon images, one row per element of the constructor's list. Each bind loads
 * that element's image with Glide, showing a placeholder until it arrives, and makes a tap on the
 * whole row call the listener from setOnItemClickListener if one is set when the tap happens.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.GoodsCouponsData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 商品优惠券
 */
public class MallCouponListAdapter extends RecyclerView.Adapter<MallCouponListAdapter.Holder> {

    /**
     * Held by reference and read on every bind and count, so the caller's changes to this list
     * show once the adapter is notified.
     */
    private List<GoodsCouponsData.PageDataBean> mList;
    private OnItemClickListener onItemClickListener;

    public MallCouponListAdapter(List<GoodsCouponsData.PageDataBean> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public MallCouponListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coupon, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MallCouponListAdapter.Holder holder, final int i) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The index is the one captured at bind time, not the row's current adapter
                    // position.
                    onItemClickListener.onItemClick(i, v);
                }
            }
        });
        Glide.with(UIUtils.getContext()).load(mList.get(i).getImg())
                .placeholder(R.mipmap.coupon_no_pic)
                .into(holder.ivCoupon);

    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Item点击
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // The field is read at click time, so it can be set or replaced after binding; null makes
        // taps do nothing.
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivCoupon;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivCoupon = itemView.findViewById(R.id.iv_coupon);
        }
    }
}
