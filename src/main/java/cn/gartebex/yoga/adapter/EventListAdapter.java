/*
 * Shows EventsData items in item_event_list rows with a picture, subtitle, participant count and a
 * status string that fills both a status TextView and a button. The status comes from comparing
 * the current time with the item's end time and then checking its buy and study flags. Row clicks
 * go to the callback OnItemClickListener with the position captured at bind time.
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
import cn.gartebex.yoga.entity.EventsData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * recyclerView 的适配器
 */

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.Holder> {
    private final int TYPE_DISTANCE = 0;
    private final int TYPE_NORMAL = 1;
    /**
     * Held by reference; a null list yields zero rows.
     */
    private List<EventsData> mList;
    private OnItemClickListener onItemClickListener;

    public EventListAdapter(List<EventsData> list) {
        mList = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        holder.initData(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Uses the position from this bind, not the holder's current adapter position,
                    // so it can go stale if rows are inserted or removed without a rebind.
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }


    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivPic;
        TextView tvSubTitle;
        TextView tvEventStatus;
        TextView tvJoinNum;
        Button btnJoin;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            ivPic = itemView.findViewById(R.id.iv_pic);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            tvEventStatus = itemView.findViewById(R.id.tv_event_status);
            tvJoinNum = itemView.findViewById(R.id.tv_join_num);
            btnJoin = itemView.findViewById(R.id.btn_join);

        }

        public void initData(EventsData data) {
            Glide.with(UIUtils.getContext())
                    .load(data.getImage())
                    .placeholder(R.mipmap.event_no_pic)
                    .into(ivPic);
            tvSubTitle.setText(data.getSubTitle());
            tvJoinNum.setText(data.getJoinNum() + "人参与");
            // Parses with the device's default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 定义格式，不显示毫秒
            Date now = new Date();
            // 已结束：buyStatus==1 或 studyStatus!=1 显示“活动已过期”；未结束：buyStatus==1 显示“立即参加”，studyStatus!=1 显示“已结束”；其余显示“学习中”
            int compareResult = -1;
            try {
                Date endDate = sdf.parse(data.getEndTime());
                // Date.compareTo gives 1 only when now is strictly after the end time, so the
                // exact end instant still counts as not ended; if parsing failed, compareResult
                // stays -1 and the item is treated as not ended.
                compareResult = now.compareTo(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String status;
            // Ended: buyStatus 1 gives 活动已过期; otherwise studyStatus 1 gives 学习中, e.g. buyStatus 0
            // and studyStatus 1, and both flags off gives 活动已过期 again.
            if (compareResult == 1) {
                status = data.getBuyStatus() == 1 ? "活动已过期" : (data.getStudyStatus() == 1 ? "学习中" : "活动已过期");
            } else {
                // Not ended: buyStatus 1 gives 立即参加, otherwise studyStatus 1 gives 学习中, and any
                // other combination gives 已结束.
                status = data.getBuyStatus() == 1 ? "立即参加" : (data.getStudyStatus() == 1 ? "学习中" : "已结束");

            }
            tvEventStatus.setText(status);
            btnJoin.setText(status);

            // A button that is neither clickable nor focusable does not take the touch, so taps on
            // it fall through to the row's click listener.
            btnJoin.setClickable(false);
            btnJoin.setFocusable(false);
            btnJoin.setFocusableInTouchMode(false);

        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
