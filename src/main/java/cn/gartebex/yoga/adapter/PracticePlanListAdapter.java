/*
 * Lists the plans a user is studying, one item_plan_list row per PlanStudyData.RecordBean. Each
 * row shows the image, the title and a schedule line covering weeks, days per week and minutes per
 * day. A tap on a row is passed, with its bound position, to an optional listener.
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
import cn.gartebex.yoga.entity.PlanStudyData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 课程菜单Adapter
 */
public class PracticePlanListAdapter extends RecyclerView.Adapter<PracticePlanListAdapter.Holder> {

    /**
     * May be null; getItemCount then reports no rows.
     */
    private List<PlanStudyData.RecordBean> mList;

    public PracticePlanListAdapter(List<PlanStudyData.RecordBean> mList) {
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_plan_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Binds content, then attaches a listener holding this bind's position.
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
     * Optional callback; null means row taps do nothing.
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
         * Caches the row's views once per holder so binds only change their content.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivPlanItem = itemView.findViewById(R.id.iv_plan_item);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvLength = itemView.findViewById(R.id.tv_length);
        }

        public void initData(PlanStudyData.RecordBean bean) {
            // Loads the plan image with no placeholder or transformation.
            Glide.with(UIUtils.getContext()).load(bean.getImage()).into(ivPlanItem);
            tvTitle.setText(bean.getTitle());
            // Schedule line; weekCount 4, dayCount 3 and minuteCount 20 give 4周/每周3天/每天20分钟.
            tvLength.setText(bean.getWeekCount() + "周/每周" + bean.getDayCount() + "天/每天" + bean.getMinuteCount() + "分钟");


        }
    }

}
