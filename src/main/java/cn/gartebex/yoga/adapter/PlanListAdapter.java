/*
 * Lists course plans. Each item_plan_list row shows one PlanCourseData's image, its title and a
 * weekly schedule line. A row click is forwarded with its bound position to an optional listener.
 * The constructor keeps the given list, and each bind reads from it by index.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.PlanCourseData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 课程菜单Adapter
 */
public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.Holder> {

    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder never reads it.
     */
    private List<PlanCourseData> mList;

    public PlanListAdapter(List<PlanCourseData> mList) {
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_plan_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Content is bound first, then the click listener, which captures this bind's position.
        holder.initData(mList.get(position));
        holder.itemView.setOnClickListener((v) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Optional callback; while it is null, row clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView ivPlanItem;
        TextView tvTitle;
        TextView tvLength;

        /**
         * Looks up each child view once, so later binds reuse the references instead of searching
         * the row again.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivPlanItem = itemView.findViewById(R.id.iv_plan_item);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvLength = itemView.findViewById(R.id.tv_length);
        }

        public void initData(PlanCourseData data) {
            // Loads the plan image with no placeholder or transformation.
            Glide.with(UIUtils.getContext())
                    .load(data.getImage())
                    .into(ivPlanItem);
            tvTitle.setText(data.getTitle());
            // Schedule line; dayCount 3 and minuteCount 20 give 每周3天/每天20分钟.
            tvLength.setText("每周" + data.getDayCount() + "天/每天" + data.getMinuteCount() + "分钟");
        }
    }

}
