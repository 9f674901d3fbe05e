/*
 * Shows coupons as images only, one Glide load per coupon from its img value. Taps are reported by
 * position through ItemClickAdapter. CouponNoUseAdapter creates one of these per section, inside
 * its rows.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.CouponListBean;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Coupons shown by their image, in full colour (CouponUsedListAdapter greys them).
 */
public class CouponListAdapter extends ItemClickAdapter<CouponListBean, CouponListAdapter.Holder> {

    public CouponListAdapter(List<CouponListBean> data) {
        super(data);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the parent's context, so no Context is held.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    protected void bind(Holder holder, CouponListBean data) {
        // Glide's into() replaces any earlier request on this reused holder's image view, so an
        // old coupon picture does not stay.
        Glide.with(UIUtils.getContext())
                .load(data.getImg())
                .into(holder.ivCoupon);
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivCoupon;

        public Holder(View view) {
            super(view);
            this.itemView = view;
            ivCoupon = view.findViewById(R.id.iv_coupon);
        }
    }
}
