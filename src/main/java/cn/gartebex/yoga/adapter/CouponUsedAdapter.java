/*
 * Shows coupons grouped into sections. Each outer row holds one inner list and shows a title above
 * a nested two-column grid. Each bind builds a fresh CouponUsedListAdapter, grid layout and
 * spacing decoration for that row's list. The outer adapter itself only handles the grouping and
 * reports row taps through the listener given to setOnItemClickListener.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.GridItemDecoration;
import cn.gartebex.yoga.entity.CouponListBean;
import cn.gartebex.yoga.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponUsedAdapter extends RecyclerView.Adapter<CouponUsedAdapter.Holder> {
    /**
     * The outer index selects the section, and each inner list holds that section's coupons. A
     * null list yields zero rows.
     */
    private List<List<CouponListBean>> mList;

    private OnItemClickListener onItemClickListener;

    public CouponUsedAdapter(List<List<CouponListBean>> data) {
        mList = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        // The tap reports the position captured at bind time. With no listener set, the tap is
        // ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });

        List<CouponListBean> data = mList.get(position);
        GridItemDecoration listDecoration = new GridItemDecoration(UIUtils.dip2px(28), UIUtils.dip2px(14), data.size(), 2);
        // Holders are recycled, so any decorations from an earlier bind are removed first.
        // Otherwise each rebind would stack another decoration and grow the spacing.
        while (holder.rcvMallList.getItemDecorationCount() > 0) {
            holder.rcvMallList.removeItemDecorationAt(0);
        }
        holder.rcvMallList.addItemDecoration(listDecoration);
        holder.rcvMallList.setLayoutManager(new GridLayoutManager(UIUtils.getContext(), 2));
        holder.rcvMallList.setAdapter(new CouponUsedListAdapter(data));
        // The title depends only on position: index 0 gets the mall-coupon title and every later
        // index gets the course-coupon title. The order of sections in the list must match this.
        holder.tv.setText(position == 0 ? "商城优惠券" : "课程优惠券");
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        RecyclerView rcvMallList;
        TextView tv;
        View itemView;

        public Holder(View view) {
            super(view);
            this.itemView = view;
            rcvMallList = view.findViewById(R.id.rcv_mall_list);
            tv = view.findViewById(R.id.tv_coup_type);
        }
    }

    public List<String> getData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add("text" + i);
        }
        return list;
    }
}
