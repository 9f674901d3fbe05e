/*
 * Lists activities, one item_event_list row per ActivityStudyData.RecordBean. Each row gets the
 * image, subtitle, participant count and a button label derived from the purchase and study flags.
 * Binding fills the cached views and then hooks row taps to an optional listener that receives the
 * bound position. The button itself is made inert so a tap anywhere on the row, the button
 * included, goes to that listener.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.ActivityStudyData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 活动列表Adapter
 */
public class PracticeEventListAdapter extends RecyclerView.Adapter<PracticeEventListAdapter.Holder> {

    private final int TYPE_DISTANCE = 0;
    private final int TYPE_NORMAL = 1;

    /**
     * May be null; getItemCount then returns 0 so no row is bound.
     */
    private List<ActivityStudyData.RecordBean> mList;


    public PracticeEventListAdapter(List<ActivityStudyData.RecordBean> mList) {
        this.mList = mList;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_event_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Content first, then a listener capturing this bind's position.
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
     * Optional callback; while null, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView ivPic;
        TextView tvSubTitle;
        TextView tvEventStatus;
        TextView tvJoinNum;
        Button btnJoin;

        /**
         * Finds each child view once, so rebinding a recycled row only updates content.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            tvEventStatus = itemView.findViewById(R.id.tv_event_status);
            tvJoinNum = itemView.findViewById(R.id.tv_join_num);
            btnJoin = itemView.findViewById(R.id.btn_join);
        }

        public void initData(ActivityStudyData.RecordBean bean) {
            // Falls back to event_no_pic while the image loads.
            Glide.with(UIUtils.getContext())
                    .load(bean.getImage())
                    .placeholder(R.mipmap.event_no_pic)
                    .into(ivPic);
            tvSubTitle.setText(bean.getSubTitle());
            // Participant count label, e.g. 40 shows 40人参与.
            tvJoinNum.setText(bean.getJoinNum() + "人参与");

            String btnStr = "";
            // The purchase flag wins over the study flag: buyStatus 1 gives 立即参加 whatever
            // studyStatus is, studyStatus 1 alone gives 学习中, and anything else gives 已结束.
            if (bean.getBuyStatus() == 1) {
                btnStr = "立即参加";
            } else if (bean.getStudyStatus() == 1) {
                btnStr = "学习中";
            } else {
                btnStr = "已结束";
            }
            btnJoin.setText(btnStr);
            // Not clickable or focusable, so the button passes taps through to the row's click
            // listener.
            btnJoin.setClickable(false);
            btnJoin.setFocusable(false);
            btnJoin.setFocusableInTouchMode(false);
        }

    }

}
