package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.CouponListBean;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Coupons shown by their image, in full colour (CouponUsedListAdapter greys them).
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.Holder> {
    private List<CouponListBean> mList;
    private OnItemClickListener onItemClickListener;

    public CouponListAdapter(List<CouponListBean> data) {
        mList = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false));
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
        Glide.with(UIUtils.getContext())
                .load(mList.get(position).getImg())
                .into(holder.ivCoupon);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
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
