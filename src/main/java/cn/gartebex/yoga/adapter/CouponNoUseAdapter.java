/*
 * Shows unused coupons as sections, one per inner list, each with a title and a nested two-column
 * grid driven by a new CouponListAdapter. Taps on a section row report its position to the
 * listener from the callback package. Each bind rebuilds the nested grid's decoration, layout
 * manager and adapter for that section's coupons.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.GridItemDecoration;
import cn.gartebex.yoga.entity.CouponListBean;
import cn.gartebex.yoga.util.UIUtils;

import java.util.List;

/**
 * Unused coupons: one row per group (0 mall, 1 course), each a two-column grid of coupons in full
 * colour. Same rows as CouponUsedAdapter, without the grey.
 */
public class CouponNoUseAdapter extends RecyclerView.Adapter<CouponNoUseAdapter.Holder> {
    /**
     * The outer index picks the section; each inner list holds that section's coupons.
     */
    private List<List<CouponListBean>> mList;
    private OnItemClickListener onItemClickListener;

    public CouponNoUseAdapter(List<List<CouponListBean>> data) {
        mList = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
        List<CouponListBean> data = mList.get(position);
        // Only index 0 gets the mall title; index 1 and any higher index get the course title.
        holder.tv.setText(position == 0 ? "商城优惠券" : "课程优惠券");
        // Holders are reused: drop the previous bind's decoration so spacing does not stack.
        if (holder.decoration != null) {
            holder.rcvMallList.removeItemDecoration(holder.decoration);
        }
        // Takes two spacings converted from 28 dp and 14 dp, the coupon count and a span count of
        // 2, matching the two-column GridLayoutManager set below.
        holder.decoration = new GridItemDecoration(UIUtils.dip2px(28), UIUtils.dip2px(14), data.size(), 2);
        holder.rcvMallList.addItemDecoration(holder.decoration);
        // The layout manager and adapter are recreated on each bind, so a reused row shows only
        // this section's coupons.
        holder.rcvMallList.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));
        holder.rcvMallList.setAdapter(new CouponListAdapter(data));
    }

    @Override
    public int getItemCount() {
        // A null list counts as no sections.
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        RecyclerView rcvMallList;
        TextView tv;
        /**
         * The decoration added on the last bind, kept so the next bind can remove it before adding
         * a new one.
         */
        GridItemDecoration decoration;

        public Holder(View view) {
            super(view);
            this.itemView = view;
            rcvMallList = view.findViewById(R.id.rcv_mall_list);
            tv = view.findViewById(R.id.tv_coup_type);
        }
    }
}
