/*
 * Shows the goods inside one order as nested rows; MyGoodsOrderListAdapter builds one of these per
 * order card from that order's detail list. Each bind fills a row from one detail bean: image,
 * title, a price text chosen by goods type, quantity and a spec summary. Every touch on a row is
 * handed to the view set through setItemTouchView, so taps on the nested list act as taps on the
 * outer card. That view is read when the touch arrives, so it can be set after rows are bound.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.GoodsOrderListData;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 我的商品订单：订单内的商品条目
 */
public class MyGoodsOrderItemAdapter extends RecyclerView.Adapter<MyGoodsOrderItemAdapter.Holder> {

    private List<GoodsOrderListData.PageDataBean.GoodsOrderDetailVoListBean> mList;

    /**
     * Shared touch target for every row; null means each row handles its own touches.
     */
    private View itemTouchView;

    public MyGoodsOrderItemAdapter(List<GoodsOrderListData.PageDataBean.GoodsOrderDetailVoListBean> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyGoodsOrderItemAdapter.Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_order_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyGoodsOrderItemAdapter.Holder holder, final int i) {
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Falls back to the row itself when no target is set. Returning that view's
                // onTouchEvent result tells the framework whether the touch was consumed, so with
                // a target set, a tap on a nested row fires the target's click handling.
                View touchView = itemTouchView == null ? holder.itemView : itemTouchView;
                return touchView.onTouchEvent(event);
            }
        });
        holder.initData(mList.get(i));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setItemTouchView(View itemTouchView) {
        this.itemTouchView = itemTouchView;
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView ivGoods;
        TextView tvGoodsName;
        TextView tvGoodsDesc;
        Button btnSupport;
        TextView tvPrice;
        TextView tvCount;
        View itemView;

        private SpacesItemDecoration spacesItemDecoration;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivGoods = itemView.findViewById(R.id.iv_goods);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvGoodsDesc = itemView.findViewById(R.id.tv_goods_desc);
            btnSupport = itemView.findViewById(R.id.btn_support);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvCount = itemView.findViewById(R.id.tv_count);
        }

        public void initData(GoodsOrderListData.PageDataBean.GoodsOrderDetailVoListBean mBean) {
            Glide.with(UIUtils.getContext()).load(mBean.getSpecImg()).placeholder(R.mipmap.ic_launcher).into(ivGoods);
            tvGoodsName.setText(mBean.getTitle());
            // Type 3 goods are priced in points (积分). A zero getIntegerVipPrice shows only the
            // point total, such as "200积分". Otherwise it shows points plus the account price in
            // yuan: the total, "积分+", the account price, then "元".
            if (mBean.getGoodsType() == 3) {
                if (mBean.getIntegerVipPrice() == 0) {
                    tvPrice.setText(mBean.getTotalIntegralCount() + "积分");
                } else {
                    tvPrice.setText(mBean.getTotalIntegralCount() + "积分" + "+" + mBean.getAccountPrice() + "元");
                }
            } else {
                // For other types, type 2 shows the integer VIP price and every other type shows
                // the account price. Each is formatted through ArithmeticUtils.getScaleData with 2
                // and prefixed with "¥ ".
                tvPrice.setText(mBean.getGoodsType() == 3 ? "积 " + mBean.getTotalIntegralCount() : (mBean.getGoodsType() == 2 ? "¥ " + ArithmeticUtils.getScaleData(mBean.getIntegerVipPrice(), 2) : "¥ " + ArithmeticUtils.getScaleData(mBean.getAccountPrice(), 2)));
            }
            // A count of 2 is shown as "X 2".
            tvCount.setText("X " + mBean.getCount());
            // Builds "key：value；" for each spec entry in order, so two entries give
            // "k1：v1；k2：v2；". An empty spec list leaves the description blank.
            String desc = "";
            for (GoodsOrderListData.PageDataBean.GoodsOrderDetailVoListBean.SpecContentInfosBean specContentInfosBean : mBean.getSpecContentInfos()) {
                desc += specContentInfosBean.getKeyName() + "：" + specContentInfosBean.getValueName() + "；";
            }
            tvGoodsDesc.setText(desc);
        }
    }

    /**
     * Maps state codes 1 to 6 to labels: awaiting payment, paid, commented, awaiting shipment,
     * awaiting receipt and awaiting comment. Any other code maps to a "status not found" label.
     */
    private String getState(int state) {
        switch (state) {
            case 1:
                return "待支付";
            case 2:
                return "支付完成";
            case 3:
                return "评论完成";
            case 4:
                return "待发货";
            case 5:
                return "待收货";
            case 6:
                return "待评论";
            default:
                return "未查询到状态";
        }
    }

}
