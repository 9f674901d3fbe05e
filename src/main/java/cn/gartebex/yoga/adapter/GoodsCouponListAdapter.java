package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.GoodsDetailCouponListData;

import java.math.BigDecimal;
import java.util.List;

/**
 * Coupons that can be claimed on a goods detail page, in a horizontal strip. A tap claims one.
 */
public class GoodsCouponListAdapter extends RecyclerView.Adapter<GoodsCouponListAdapter.Holder> {
    private List<GoodsDetailCouponListData.PageDataBean> mList;
    private OnItemClickListener onItemClickListener;

    public GoodsCouponListAdapter(List<GoodsDetailCouponListData.PageDataBean> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_coupon_list, parent, false));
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

    /**
     * An amount without trailing zeros, e.g. 20.0 gives "20" and 9.90 gives "9.9".
     */
    private static String amount(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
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
            tvReducePrice.setText("¥" + amount(data.getReducePrice()));
            tvMinPrice.setText("满" + amount(data.getMinPrice()) + "可用");
        }
    }
}
