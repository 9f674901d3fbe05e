/*
 * Lists activity records the user is studying, one item_event_list row per
 * ActivityStudyData.RecordBean. A row shows the image, with a fallback picture while loading, the
 * subtitle, the participant count and a status label on a button. The label is picked from the
 * purchase flag first and the study flag second. The button is made inert so taps land on the row,
 * whose listener receives the bound position.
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
 * 我正在学的活动Adapter
 */
public class PracticeAcitivityListAdapter extends RecyclerView.Adapter<PracticeAcitivityListAdapter.Holder> {

    private final int TYPE_DISTANCE = 0;
    private final int TYPE_NORMAL = 1;

    /**
     * May be null; getItemCount then returns 0 and nothing is bound.
     */
    private List<ActivityStudyData.RecordBean> mList;

    public PracticeAcitivityListAdapter(List<ActivityStudyData.RecordBean> mList) {
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_event_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Fills the row, then attaches a listener that captures this bind's position.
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
     * Optional callback; a null value means clicks on rows are ignored.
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
         * Caches the row's child views so each bind only sets their content.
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
            // event_no_pic is shown while the image loads.
            Glide.with(UIUtils.getContext())
                    .load(bean.getImage())
                    .placeholder(R.mipmap.event_no_pic)
                    .into(ivPic);
            tvSubTitle.setText(bean.getSubTitle());
            // Participant count with the suffix 人参与; a joinNum of 12 shows 12人参与.
            tvJoinNum.setText(bean.getJoinNum() + "人参与");

            // buyStatus is checked before studyStatus, so a record with both equal to 1 shows
            // 立即参加. Only when neither is 1 does the button read 已结束.
            String btnStr = "";
            if (bean.getBuyStatus() == 1) {
                btnStr = "立即参加";
            } else if (bean.getStudyStatus() == 1) {
                btnStr = "学习中";
            } else {
                btnStr = "已结束";
            }
            btnJoin.setText(btnStr);
            // With clickable and focus turned off, the button does not take the touch, so a tap on
            // it reaches the row's listener set in onBindViewHolder.
            btnJoin.setClickable(false);
            btnJoin.setFocusable(false);
            btnJoin.setFocusableInTouchMode(false);
        }

    }

}
