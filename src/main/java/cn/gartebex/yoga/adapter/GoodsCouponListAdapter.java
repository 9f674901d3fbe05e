/*
 * Shows claimable coupons as a discount amount and a minimum-spend label. bind passes each item to
 * the holder, and ItemClickAdapter reports taps by position, so the listener decides what a tap
 * does.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.GoodsDetailCouponListData;

import java.math.BigDecimal;
import java.util.List;

/**
 * Coupons that can be claimed on a goods detail page, in a horizontal strip. A tap claims one.
 */
public class GoodsCouponListAdapter extends ItemClickAdapter<GoodsDetailCouponListData.PageDataBean, GoodsCouponListAdapter.Holder> {

    public GoodsCouponListAdapter(List<GoodsDetailCouponListData.PageDataBean> mList) {
        super(mList);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_coupon_list, parent, false));
    }

    @Override
    protected void bind(Holder holder, GoodsDetailCouponListData.PageDataBean data) {
        holder.initData(data);
    }

    /**
     * An amount without trailing zeros, e.g. 20.0 gives "20" and 9.90 gives "9.9".
     */
    private static String amount(double value) {
        // BigDecimal.valueOf goes through the double's shortest string form, so 9.9 stays 9.9 and
        // not its binary expansion. toPlainString avoids exponent notation: 100 strips to 1E+2 but
        // still prints "100".
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvReducePrice;
        TextView tvMinPrice;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvReducePrice = itemView.findViewById(R.id.tv_reduce_price);
            tvMinPrice = itemView.findViewById(R.id.tv_min_price);
        }

        public void initData(GoodsDetailCouponListData.PageDataBean data) {
            // For example, reducePrice 20.0 shows "¥20".
            tvReducePrice.setText("¥" + amount(data.getReducePrice()));
            // The amount sits inside the minimum-spend wording, e.g. minPrice 99.0 gives "满99可用".
            tvMinPrice.setText("满" + amount(data.getMinPrice()) + "可用");
        }
    }
}
