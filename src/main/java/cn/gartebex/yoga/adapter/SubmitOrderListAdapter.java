/*
 * Builds the order confirmation list: one row per seller with avatar, name and postage, and inside
 * it a SubmitGoodsListAdapter for that seller's goods. A coupon tap in the inner list comes back
 * as a goods position and is forwarded, together with the seller's row position, through
 * onCouponsSelect. Coupons chosen by the caller are stored in couponsMap through addCoupon and
 * removeCoupon, keyed first by seller position and then by goods position. getCouponsMap exposes
 * that map so the choices can be read back.
 */
package cn.gartebex.yoga.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.GoodsDetailCouponData;
import cn.gartebex.yoga.entity.PreGoodsOrdersData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitOrderListAdapter extends RecyclerView.Adapter<SubmitOrderListAdapter.Holder> {

    private List<PreGoodsOrdersData.GoodsReadyOrderVoListBean> mList;

    /**
     * Each instance of this adapter keeps its own listener, set through the setter.
     */
    private OnItemClickListener onItemClickListener;

    private Context mContext;

    /**
     * Maps a seller row position to a map from goods position to coupon. Inner maps are created on
     * the first add and stay in place after removals, even when empty.
     */
    private Map<Integer, Map<Integer, GoodsDetailCouponData>> couponsMap = new HashMap<>(0);

    public SubmitOrderListAdapter(List<PreGoodsOrdersData.GoodsReadyOrderVoListBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_submit_order_list,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.initData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 :mList.size();
    }

    public void addCoupon(int groupPosition, int position, GoodsDetailCouponData coupon) {
        // When the seller has no map yet, a new one is made; an existing coupon at the same goods
        // position is replaced. For example, addCoupon(1, 0, c) on an empty map gives {1:{0:c}},
        // and a following addCoupon(1, 2, d) gives {1:{0:c, 2:d}}.
        Map<Integer, GoodsDetailCouponData> map = couponsMap.get(groupPosition);
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(position, coupon);
        couponsMap.put(groupPosition, map);
    }

    public void removeCoupon(int groupPosition, int position) {
        Map<Integer, GoodsDetailCouponData> map = couponsMap.get(groupPosition);
        // Does nothing when the seller has no entry. Removing the last coupon leaves an empty
        // inner map, so {1:{0:c}} becomes {1:{}}.
        if (map != null) {
            map.remove(position);
        }
    }

    public Map<Integer, Map<Integer, GoodsDetailCouponData>> getCouponsMap() {
        // Returns the field itself, so changes made through the returned map show up in this
        // adapter and the other way round.
        return couponsMap;
    }

    public class Holder extends RecyclerView.ViewHolder{

        /**
         * The decoration this holder added last. Keeping it lets the next bind remove exactly that
         * one before adding a new one sized to the new goods list.
         */
        private SpacesItemDecoration spacesItemDecoration;

        View itemView;
        RecyclerView rcvGoodsList;
        ImageView ivBizAvatar;
        TextView tvBizName;
        TextView tvPostFee;

        public Holder(View view){
            super(view);
            itemView = view;
            rcvGoodsList = itemView.findViewById(R.id.rcv_goods_list);
            ivBizAvatar = itemView.findViewById(R.id.iv_biz_avatar);
            tvBizName = itemView.findViewById(R.id.tv_biz_name);
            tvPostFee = itemView.findViewById(R.id.tv_post_fee);
        }

        public void initData(PreGoodsOrdersData.GoodsReadyOrderVoListBean bean, final int position) {
            final List<PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean> goodsSpecInfoList =
                    bean.getGoodsSpecInfoList();
            Glide.with(UIUtils.getContext()).load(bean.getSellerHeadPic()).
                    placeholder(R.mipmap.avatar_no_pic).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivBizAvatar);
            tvBizName.setText(bean.getSellerNickName());
            // Postage is shown after the currency sign exactly as the bean returns it, with no
            // formatting.
            tvPostFee.setText("¥ " + bean.getGoodsPostage());

            if (spacesItemDecoration != null) {
                rcvGoodsList.removeItemDecoration(spacesItemDecoration);
            }
            spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(0), goodsSpecInfoList.size());
            // Passing null turns off item animations for the inner list.
            rcvGoodsList.setItemAnimator(null);
            rcvGoodsList.addItemDecoration(spacesItemDecoration);
            rcvGoodsList.setLayoutManager(new LinearLayoutManager(mContext));
            // A new inner adapter is created on each bind with this seller's goods list, so the
            // positions it reports are indexes into goodsSpecInfoList.
            SubmitGoodsListAdapter goodsListAdapter = new SubmitGoodsListAdapter(goodsSpecInfoList, mContext);
            goodsListAdapter.setOnItemClickListener(new SubmitGoodsListAdapter.OnItemClickListener() {
                // Row taps from the inner list are ignored; only coupon taps are forwarded.
                @Override
                public void onItemClick(int goodsPosition, View view) {
                }

                @Override
                public void onCouponsSelect(int goodsPosition, View view) {
                    // position is the seller row captured at this bind and goodsPosition is the
                    // row in the inner list; together they form the same pair of indexes that
                    // couponsMap is keyed by.
                    if (onItemClickListener != null) {
                        onItemClickListener.onCouponsSelect(position, goodsPosition, view);
                    }
                }
            });
            rcvGoodsList.setAdapter(goodsListAdapter);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position, View view);
        void onCouponsSelect(int groupPosition, int position, View view);
    }

}
