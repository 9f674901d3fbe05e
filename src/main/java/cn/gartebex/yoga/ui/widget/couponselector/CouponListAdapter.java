/*
 * Shows a list of coupons, each row with a "满X减Y" caption and a checkbox, and keeps at most one
 * row checked through the adapter-wide index currentChecked, where -1 means none. Tapping a row's
 * frame toggles that index and the row's checkbox together, then reports the new state through the
 * OnItemClickListener. The owner reads the final choice later with getCurrentChecked.
 */
package cn.gartebex.yoga.ui.widget.couponselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.GoodsDetailCouponData;
import cn.gartebex.yoga.ui.widget.CheckBoxSample;

import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.Holder> {
    private List<GoodsDetailCouponData> mList;
    private Context mContext;
    /**
     * Position of the single checked row, or -1 when no row is checked; every bound row compares
     * its own position against it.
     */
    private int currentChecked = -1;
    private OnItemClickListener onItemClickListener;

    public CouponListAdapter(List<GoodsDetailCouponData> list) {
        mList = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.initData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        CheckBoxSample cbSelect;
        FrameLayout flSelect;
        TextView tvTitleStr;
        private SpacesItemDecoration spacesItemDecoration;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvTitleStr = itemView.findViewById(R.id.tv_title_str);
            cbSelect = itemView.findViewById(R.id.cb_select);
            flSelect = itemView.findViewById(R.id.fl_select);
        }

        public void initData(GoodsDetailCouponData couponData, final int position) {
            // Rebinding sets the box from currentChecked, so a recycled view does not keep a tick
            // left over from another row.
            cbSelect.setChecked(currentChecked == position);
            tvTitleStr.setText("满" + couponData.getMinPrice() + "减" + couponData.getReducePrice());
            // Touches on the checkbox are passed to the frame, so the box does not toggle by
            // itself and the frame's click handler is the one place where the selection changes.
            cbSelect.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return flSelect.onTouchEvent(event);
                }
            });
            flSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                    // Tapping the checked row clears the choice, and tapping any other row moves
                    // the choice to it; with row 2 checked, a tap on row 2 gives -1 and a tap on
                    // row 4 gives 4.
                    if (currentChecked != position) {
                        currentChecked = position;
                    } else {
                        currentChecked = -1;
                    }
                    // The tapped box is flipped directly so it matches the new index without
                    // waiting for a rebind, and the listener receives that flipped value.
                    cbSelect.setChecked(!cbSelect.isChecked());
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemChecked(position, cbSelect.isChecked());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClickSure(int position, View itemView);

        void onItemChecked(int position, boolean isChecked);

    }

    /**
     * Returns -1 when nothing is selected.
     */
    public int getCurrentChecked() {
        return currentChecked;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
