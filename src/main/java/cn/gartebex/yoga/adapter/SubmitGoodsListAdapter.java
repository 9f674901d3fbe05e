/*
 * Lists one seller's goods spec lines in the order confirmation, each with an image, a title and a
 * line of spec key/value pairs. A tap on the coupon selector reports the row position through
 * OnItemClickListener.onCouponsSelect. SubmitOrderListAdapter creates one of these per seller and
 * adds the seller's index before passing the tap on.
 */
package cn.gartebex.yoga.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.PreGoodsOrdersData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class SubmitGoodsListAdapter extends RecyclerView.Adapter<SubmitGoodsListAdapter.Holder> {

    private List<PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean> mList;

    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public SubmitGoodsListAdapter(List<PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public Holder onCreateViewHolder( ViewGroup viewGroup, int viewType) {
        // Inflates with the context given to the constructor instead of the parent's, so mContext
        // must be non-null.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_submit_goods_list,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.initData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 :mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder{

        View itemView;

        ImageView ivAvatar;
        TextView tvGTitle;
        TextView tvGType;
        TextView tvSelectCoupon;

        public Holder(View view){
            super(view);
            itemView = view;
            ivAvatar = itemView.findViewById(R.id.ass_avatar);
            tvGTitle = itemView.findViewById(R.id.tv_g_title);
            tvGType = itemView.findViewById(R.id.tv_g_type);
            tvSelectCoupon = itemView.findViewById(R.id.tv_select_coupon);
        }

        public void initData(PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean bean, final int position) {
            Glide.with(UIUtils.getContext()).load(bean.getSpecImg()).placeholder(R.mipmap.course_no_pic).into(ivAvatar);
            tvGTitle.setText(bean.getTitle());
            // Joins every spec as key:value followed by a full-width semicolon, for example
            // colour:red；size:M；. An empty spec list leaves the text empty, and
            // getSpecContentInfos must not return null, because the for-each loop needs a list.
            String str = "";
            for (PreGoodsOrdersData.GoodsReadyOrderVoListBean.GoodsSpecInfoListBean.SpecContentInfosBean contentInfo : bean.getSpecContentInfos()) {
                str += contentInfo.getKeyName() + ":" + contentInfo.getValueName() + "；";
            }
            tvGType.setText(str);
            // Only the coupon text is clickable here. It reports the position captured at this
            // bind and passes the coupon TextView itself as the view.
            tvSelectCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onCouponsSelect(position, tvSelectCoupon);
                    }
                }
            });
        }
    }

    /**
     * Callers must implement both methods, but this adapter itself only ever calls
     * onCouponsSelect.
     */
    public interface OnItemClickListener{
        void onItemClick(int position, View view);
        void onCouponsSelect(int position, View view);
    }
}
