/*
 * Vertical timeline adapter in which every row uses the same point layout: a top line, a dot, and
 * two frames whose contents come from a pluggable TimeLineAdapter asked per item and position.
 * Click and long-click listeners are stored on the adapter; the click listener is handed to each
 * holder when it is created, while long click reads the adapter's field at the moment of the
 * press. The first row hides its top line and disables its dot.
 */
package cn.gartebex.yoga.ui.widget.timeline;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gartebex.yoga.R;

import java.util.List;

/**
 * 竖向时间轴 Adapter
 */
public class VerticalTimeLineAdapter<T> extends BaseViewAdapter<T> {

    private BaseViewHolder.OnItemClickListener onItemClickListener;
    private BaseViewHolder.OnItemLongClickListener onItemLongClickListener;

    /**
     * Optional supplier of row contents; while it is null, bindViewHolder leaves the frames as
     * they are.
     */
    private TimeLineAdapter timeLineAdapter;

    public VerticalTimeLineAdapter(Context context, List<T> data) {
        super(context, data);
    }



    @Override
    public BaseViewHolder<T> getViewHolder(View parentView) {
        VerticalTimeLineHolder holder = new VerticalTimeLineHolder(parentView);
        // Null listeners are skipped, so the holder is given none.
        if (onItemClickListener != null) holder.setOnItemClickListener(onItemClickListener);
        if (onItemLongClickListener != null)
            holder.setOnItemLongClickListener(onItemLongClickListener);
        return holder;
    }

    public interface TimeLineAdapter<T> {

        View getLeftView(T entity, int position);

        /**
         * The returned view is placed in the center frame.
         */
        View getRightView(T entity, int position);

    }

    public void addTimeLineAdapter(TimeLineAdapter timeLineAdapter) {
        this.timeLineAdapter = timeLineAdapter;
    }


    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(BaseViewHolder.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }


    @Override
    public int getItemResId() {
        return R.layout.item_vertical_point;
    }

    protected class VerticalTimeLineHolder extends BaseViewHolder<T> {


        @BindView(R.id.top_line)
        View topLine;
        @BindView(R.id.dot)
        View dot;
        @BindView(R.id.fl_left)
        FrameLayout flLeft;
        @BindView(R.id.fl_center)
        FrameLayout flCenter;

        public VerticalTimeLineHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindViewHolder(final T mData, final int position) {

            // The holder's type comes from the adapter's getItemViewType, so this branch is for
            // the first row; INVISIBLE hides the line but keeps its space in the layout.
            if (getItemViewType() == TYPE_TOP) {
                topLine.setVisibility(View.INVISIBLE);
                dot.setEnabled(false);
            } else {
                topLine.setVisibility(View.VISIBLE);
                dot.setEnabled(true);
            }

            if (timeLineAdapter != null) {
                View leftView = timeLineAdapter.getLeftView(mData, position);
                View centerView = timeLineAdapter.getRightView(mData, position);
                // Rows are recycled, so old children are removed first, or a reused row would
                // stack old and new contents. The supplied views must have no parent, or addView
                // throws.
                if (flLeft.getChildCount() != 0) flLeft.removeAllViews();
                flLeft.addView(leftView);
                if (flCenter.getChildCount() != 0) flCenter.removeAllViews();
                flCenter.addView(centerView);
            }

            final OnItemClickListener onItemClickListener = getOnItemClickListener();
            // Both handlers report the position and item captured at this bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position, mData);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (VerticalTimeLineAdapter.this.onItemLongClickListener != null) {
                        VerticalTimeLineAdapter.this.onItemLongClickListener.onItemLongClick(view, position, mData);
                    }
                    // Returning true consumes the long press, so no click follows it, even when no
                    // listener is set.
                    return true;
                }
            });
        }

    }
}
