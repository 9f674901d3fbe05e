/*
 * Lists one video per day, each row with a rounded thumbnail, a day label and a title. A row is
 * open when its position is below showDays, which is fixed at construction. onBindViewHolder works
 * out openness once, passes it to Holder.initData for the lock display, and captures the same
 * value in the row's click listener, so what the row shows and whether a tap counts always agree
 * for that bind. Taps on open rows go to the stored listener, if any.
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
import cn.gartebex.yoga.entity.SpringCourseData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

/**
 * One video per day of the activity. The first showDays videos are open; later ones show a lock
 * and do not report taps.
 */
public class SpringCourseVideoListAdapter extends RecyclerView.Adapter<SpringCourseVideoListAdapter.Holder> {
    private List<SpringCourseData> mList;
    /**
     * This is the number of leading rows that are open. For example, 3 opens positions 0 to 2
     * (days 1 to 3). 0 locks every row, and any value at or above the list size opens them all.
     */
    private int showDays;
    private OnItemClickListener onItemClickListener;

    public SpringCourseVideoListAdapter(List<SpringCourseData> mList, int showDays) {
        this.mList = mList;
        this.showDays = showDays;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spring_course_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        final boolean open = position < showDays;
        holder.initData(mList.get(position), position, open);
        // This listener replaces the one from the row's previous bind. It captures open and
        // position as they were for this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open && onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, holder.itemView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivPic;
        TextView tvDay;
        TextView tvTitle;
        TextView tvLock;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvLock = itemView.findViewById(R.id.tv_lock);
        }

        public void initData(SpringCourseData data, int position, boolean open) {
            // CenterCrop runs before RoundedCorners, so the corners are cut from the already
            // cropped image. The 10dp radius is converted to pixels through UIUtils.dip2px.
            Glide.with(UIUtils.getContext()).load(data.getThumb())
                    .transform(new CenterCrop(), new RoundedCorners(UIUtils.dip2px(10)))
                    .into(ivPic);
            // Day numbers are 1-based, so position 0 reads as day 1.
            tvDay.setText("第" + (position + 1) + "天");
            tvTitle.setText(data.getTitle());
            // Visibility is set both ways, so a recycled row never keeps the lock from an earlier
            // position.
            tvLock.setVisibility(open ? View.GONE : View.VISIBLE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View itemView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
