/*
 * Shows the user's goods orders as cards, each with an avatar and nickname, a status label, a
 * nested list of the order's goods and a row of action buttons. Each bind takes the state and
 * goods type of the first detail entry as those of the whole order, and uses them to pick the
 * status text and which buttons show. It then builds a fresh MyGoodsOrderItemAdapter for the
 * nested list and routes its touches to the card's main area. Every tap on the card or a button
 * goes to this class's own OnItemClickListener with the order's position, and does nothing while
 * no listener is set.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.GoodsOrderListData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 我的商品订单
 */
public class MyGoodsOrderListAdapter extends RecyclerView.Adapter<MyGoodsOrderListAdapter.Holder> {

    private List<GoodsOrderListData.PageDataBean> mList;

    /**
     * This is the nested interface declared below, not the shared callback interface used by the
     * other adapters.
     */
    private OnItemClickListener onItemClickListener;

    public MyGoodsOrderListAdapter(List<GoodsOrderListData.PageDataBean> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyGoodsOrderListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_goods_order_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyGoodsOrderListAdapter.Holder holder, int i) {
        // The position is passed along so each button's handler can report which order it belongs
        // to.
        holder.initData(mList.get(i), i);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView ivBand;
        TextView tvBandName;
        TextView tvState;
        RecyclerView rcvOrderList;
        LinearLayout llMain;
        Button btnReturn;
        Button btnComment;
        Button btnPay;
        TextView tv_type;
        Button btnLogistics;
        Button btnConfirmGoods;
        View itemView;

        private SpacesItemDecoration spacesItemDecoration;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivBand = itemView.findViewById(R.id.iv_band);
            tvBandName = itemView.findViewById(R.id.tv_band_name);
            tvState = itemView.findViewById(R.id.tv_state);
            rcvOrderList = itemView.findViewById(R.id.rcv_order_list);
            btnConfirmGoods = itemView.findViewById(R.id.btn_confirm_goods);
            btnLogistics = itemView.findViewById(R.id.btn_logistics);
            btnPay = itemView.findViewById(R.id.btn_pay);
            btnComment = itemView.findViewById(R.id.btn_comment);
            llMain = itemView.findViewById(R.id.ll_main);
            btnReturn = itemView.findViewById(R.id.btn_return);
            tv_type = itemView.findViewById(R.id.tv_type);
        }

        public void initData(final GoodsOrderListData.PageDataBean mBean, final int i) {
            List<GoodsOrderListData.PageDataBean.GoodsOrderDetailVoListBean> list = mBean.getGoodsOrderDetailVoList();
            // The first detail entry decides the state of the whole card, so every order needs at
            // least one detail entry; an empty list throws IndexOutOfBoundsException here.
            int dataState = list.get(0).getState();
            // Every button is set to visible or gone on every bind, because a recycled holder
            // still carries the previous order's visibility.
            btnConfirmGoods.setVisibility(dataState == 7 ? View.VISIBLE : View.GONE);
            btnLogistics.setVisibility(dataState == 3 || dataState == 7 || dataState == 9 ? View.VISIBLE : View.GONE);
            btnPay.setVisibility(dataState == 1 ? View.VISIBLE : View.GONE);
            // For example, state 10 shows the comment button, state 12 hides it and state 13 shows
            // it.
            btnComment.setVisibility(dataState >= 9 && dataState != 12 ? View.VISIBLE : View.GONE);
            btnReturn.setVisibility(dataState == 2 || dataState == 6 || dataState == 7 ? View.VISIBLE : View.GONE);
            // Points-only goods (type 3 with an account price of 0) never show the return button,
            // even in states 2, 6 or 7.
            if (list.get(0).getGoodsType() == 3 && list.get(0).getAccountPrice() == 0) {
                btnReturn.setVisibility(View.GONE);
            }
            // Codes with no case below, such as 4, 8 or 11, leave the label blank.
            String state = "";
            switch (dataState) {
                case 1:
                    state = "待支付";
                    break;
                case 2:
                    // State 2 reads "exchange succeeded" for type 3 goods and "payment succeeded"
                    // otherwise.
                    if (mBean.getGoodsOrderDetailVoList().get(0).getGoodsType() == 3) {
                        state = "兑换成功";
                    } else {
                        state = "支付成功";
                    }
                    break;
                case 3:
                    state = "评论完成";
                    // This overrides the visibility set above, as does state 9 below, so logistics
                    // ends up visible only in state 7.
                    btnLogistics.setVisibility(View.GONE);
                    break;
                case 5:
                    state = "订单关闭";
                    break;
                case 6:
                    state = "待发货";
                    break;
                case 7:
                    state = "待收货";
                    break;
                case 9:
                    state = "待评论";
                    btnLogistics.setVisibility(View.GONE);
                    break;
                case 10:
                    state = "交易完成";
                    break;
                case 12:
                    state = "已退款";
                    break;
                case 13:
                    state = "退款失败";
                    break;
            }
            tvState.setText(state);

            Glide.with(UIUtils.getContext()).load(mBean.getHeadPic())
                    .placeholder(R.mipmap.ic_launcher)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivBand);
            tvBandName.setText(mBean.getNickName());
            // The self flag shows the type tag and hides logistics whatever the state, so it has
            // the final say over the switch above.
            if (mBean.isSelfFlag()) {
                tv_type.setVisibility(View.VISIBLE);
                btnLogistics.setVisibility(View.GONE);
            } else {
                tv_type.setVisibility(View.GONE);
            }
            // The holder remembers the decoration it added so a rebind removes it first. Without
            // this, each recycle would stack another decoration and the spacing between goods rows
            // would keep growing.
            if (spacesItemDecoration != null) {
                rcvOrderList.removeItemDecoration(spacesItemDecoration);
                spacesItemDecoration = null;
            }
            // The spacing is 11dp in pixels, and the decoration is also given this order's item
            // count.
            spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(11), list.size());
            rcvOrderList.addItemDecoration(spacesItemDecoration);
            // A new layout manager and adapter are created on every bind, so the nested rows are
            // always rebuilt from this order's own list.
            rcvOrderList.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
            MyGoodsOrderItemAdapter adapter = new MyGoodsOrderItemAdapter(list);
            // Nested goods rows forward their touches to llMain, so tapping a goods row behaves
            // like tapping the card and reaches onItemClick.
            adapter.setItemTouchView(llMain);
            rcvOrderList.setAdapter(adapter);
            // Each listener below captures the bind-time position i and reads onItemClickListener
            // at click time.
            llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(i, v);
                }
            });
            btnConfirmGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onClickConfirmGoods(i, v);
                }
            });
            btnLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onClickLogistics(i, v);
                }
            });
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onClickPay(i, v);
                }
            });
            btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onClickComment(i, v);
                }
            });
            btnReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onClickReturn(i, v);
                }
            });
        }
    }

    /**
     * Callbacks for the card and its five action buttons; each receives the order's bind-time
     * position and the view that was clicked.
     */
    public interface OnItemClickListener {
        //item点击
        void onItemClick(int i, View view);

        /**
         * Fired by the confirm-receipt button, which shows only in state 7.
         */
        void onClickConfirmGoods(int i, View view);

        void onClickLogistics(int i, View view);     //物流

        void onClickPay(int i, View view);     //支付

        void onClickComment(int i, View view); //评论

        /**
         * Fired by the return button, shown in states 2, 6 and 7 except for points-only goods.
         */
        void onClickReturn(int i, View view);
    }

}
