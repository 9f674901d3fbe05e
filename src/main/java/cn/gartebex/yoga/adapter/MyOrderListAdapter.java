/*
 * Shows a list of orders in a RecyclerView. onCreateViewHolder inflates item_my_order_list into a
 * Holder that caches its child views, and onBindViewHolder fills that Holder from the
 * OrderListData at the same index and sends row clicks to an optional listener. Holder.initData
 * loads images with Glide and puts in a fallback name when the seller or product name is null. It
 * also works out a unit price from the order sum and count, and turns the numeric state into a
 * label through the adapter's getState. The constructor keeps the list it is given, and each bind
 * reads from it by index.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.OrderListData;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 订单列表适配器
 */
public class MyOrderListAdapter extends RecyclerView.Adapter<MyOrderListAdapter.Holder> {

    /**
     * Backing data as passed to the constructor. A null list makes getItemCount report zero rows,
     * so no bind ever indexes into it.
     */
    private List<OrderListData> mList;

    public MyOrderListAdapter(List<OrderListData> mList) {
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_my_order_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The lambda captures the position of this bind, so the listener receives that index into
        // mList together with the clicked row view. With no listener set, clicks do nothing.
        holder.itemView.setOnClickListener((v) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, v);
            }
        });
        holder.initData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Optional click callback, null until setOnItemClickListener is called. It is read at click
     * time, so a listener set after rows are bound still receives their clicks.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Inner (non-static) class, so initData can call the enclosing adapter's private getState.
     */
    public class Holder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView ivBand;
        TextView tvBandName;
        TextView tvState;
        ImageView ivGoods;
        TextView tvGoodsName;
        TextView tvGoodsDesc;
        Button btnSupport;
        TextView tvPrice;
        TextView tvCount;
        TextView tvTotalCount;
        TextView tvTotalPrice;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivBand = itemView.findViewById(R.id.iv_band);
            tvBandName = itemView.findViewById(R.id.tv_band_name);
            tvState = itemView.findViewById(R.id.tv_state);
            ivGoods = itemView.findViewById(R.id.iv_goods);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvGoodsDesc = itemView.findViewById(R.id.tv_goods_desc);
            btnSupport = itemView.findViewById(R.id.btn_support);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvTotalCount = itemView.findViewById(R.id.tv_total_count);
            tvTotalPrice = itemView.findViewById(R.id.tv_total_price);
        }

        /**
         * Writes one order into the cached views on every bind, so each view set here drops
         * whatever a recycled row showed before.
         */
        public void initData(OrderListData data) {
            // Seller logo: the launcher icon shows while loading, and CircleCrop cuts the result
            // into a circle.
            Glide.with(UIUtils.getContext())
                    .load(data.getSellerLogo())
                    .placeholder(R.mipmap.ic_launcher)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivBand);

            String seller = data.getSeller();
            // A null seller name shows the fallback 暂无名称 instead of an empty view.
            tvBandName.setText(seller == null ? "暂无名称" : seller);

            tvState.setText(getState(data.getState()));

            Glide.with(UIUtils.getContext())
                    .load(data.getSellerLogo())
                    .placeholder(R.mipmap.ic_launcher)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivGoods);

            String productName = data.getProductName();
            tvGoodsName.setText(productName == null ? "暂无名称" : productName);

            // Unit price is the order sum divided by the item count, passed to getScaleData with
            // 2. For example, a sum of 100 over a count of 4 passes 25.
            tvPrice.setText("¥ " + ArithmeticUtils.getScaleData(data.getSum() / data.getCount(), 2));
            tvCount.setText("X " + data.getCount());
            // Count label, e.g. a count of 3 gives 共3件商品 合计：, followed by the total price on the
            // next view.
            tvTotalCount.setText("共" + data.getCount() + "件商品 合计：");
            tvTotalPrice.setText("¥ " + ArithmeticUtils.getScaleData(data.getSum(), 2));
        }

    }

    /**
     * Any code outside 1 to 6, including 0 or a negative value, falls to the default label 未查询到状态.
     * For example, state 5 returns 待收货.
     */
    private String getState(int state) {
        String result;
        /*
                    1.待支付2.支付完成3.评论完成4.已过期5.待收货6.待评论
         */
        switch (state) {
            case 1:
                result = "待支付";
                break;
            case 2:
                result = "支付完成";
                break;
            case 3:
                result = "评论完成";
                break;
            case 4:
                result = "已过期";
                break;
            case 5:
                result = "待收货";
                break;
            case 6:
                result = "待评论";
                break;
            default:
                result = "未查询到状态";
                break;
        }
        return result;
    }

}
