/*
 * Draws a vertical step list of review records, one row per YogaReviewData with its content and
 * creation date, in a row layout chosen by the caller. A row's connector lines depend on its place
 * in the list, and its marker depends on how its position compares with currentPosition.
 * setCurrentPosition moves that boundary and rebinds every row. The chosen layout must contain
 * every id the ViewHolder looks up, or binding fails on a null view.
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
import cn.gartebex.yoga.entity.YogaReviewData;

import java.util.List;

/**
 * Vertical step list of a review: one row per review record, joined by a line above and below,
 * with a blue marker for steps before the current position and a grey one for the rest. The
 * vertical counterpart of HorizontalStepAdapter.
 */
public class VerticalStepAdapter extends RecyclerView.Adapter<VerticalStepAdapter.ViewHolder> {
    /**
     * Starts at 0, so no row counts as done until setCurrentPosition is called.
     */
    private int currentPosition;

    private Context context;
    private List<YogaReviewData> data;
    private int itemLayout;

    public VerticalStepAdapter(Context mContext, List<YogaReviewData> mData, int layout) {
        this.context = mContext;
        this.data = mData;
        this.itemLayout = layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout resource comes from the constructor, so one adapter can drive differently
        // styled rows that share the same view ids.
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        YogaReviewData review = data.get(position);
        holder.name.setText(review.getContent());
        holder.tvDate.setText(review.getCreatedDate());
        // The first step has no line above it and the last none below.
        holder.viewHead.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // With a single record, position 0 is both first and last, so both of its lines are
        // hidden.
        holder.viewFoot.setVisibility(position == data.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        // Rows before currentPosition are done. For example, currentPosition 3 marks positions 0,
        // 1 and 2 blue and the rest grey, and 0 or below marks none.
        boolean done = position <= currentPosition - 1;
        holder.imgPositionBlue.setVisibility(done ? View.VISIBLE : View.GONE);
        holder.imgPositionGray.setVisibility(done ? View.GONE : View.VISIBLE);
        // The enabled state is set both ways on every bind, so a recycled row never keeps the
        // previous row's state.
        holder.name.setEnabled(!done);
        holder.tvDate.setEnabled(!done);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView tvDate;
        private View viewHead;
        private View viewFoot;
        private ImageView imgPositionGray;
        private ImageView imgPositionBlue;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.content_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            viewHead = itemView.findViewById(R.id.view_head);
            viewFoot = itemView.findViewById(R.id.view_foot);
            imgPositionGray = itemView.findViewById(R.id.img_position_gray);
            imgPositionBlue = itemView.findViewById(R.id.img_position_blue);
        }
    }

    /**
     * 设置当前进度，之前的步骤显示为已完成
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        // Moving the boundary can change markers anywhere in the list, so every row is rebound.
        notifyDataSetChanged();
    }
}
