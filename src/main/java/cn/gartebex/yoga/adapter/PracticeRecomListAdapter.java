/*
 * Shows course study records as RecyclerView rows. Each row inflated from item_recom_list is
 * filled by Holder.initData from one CourseStudyData.RecordBean, and a tap is passed to the
 * optional OnItemClickListener with the row's position. The item count follows the list given to
 * the constructor, which is held by reference, and a null list gives zero rows.
 */
package cn.gartebex.yoga.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.CourseStudyData;
import cn.gartebex.yoga.ui.widget.MyRatingBar;
import cn.gartebex.yoga.util.ArithmeticUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class PracticeRecomListAdapter extends RecyclerView.Adapter<PracticeRecomListAdapter.Holder> {
    private List<CourseStudyData.RecordBean> mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public PracticeRecomListAdapter(List<CourseStudyData.RecordBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recom_list, parent, false));
        // Set once per holder rather than on every bind, because recycled holders keep their
        // paint. setFlags replaces the paint's flags with strike-through plus anti-aliasing, so
        // the original price is drawn crossed out.
        holder.tvInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.initData(mList.get(position));
        // The listener is replaced on each bind and captures the position as it was at bind time.
        // With no listener set, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(position,holder.itemView);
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
        LinearLayout llBack;
        ImageView ivImg;
        TextView tvTitle;
        TextView tvDesc;
        MyRatingBar mrb;
        TextView tvLevel;
        TextView tvLength;
        TextView tvStudyNum;
        TextView tvNowPrice;
        TextView tvInitPrice;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            llBack = itemView.findViewById(R.id.ll_back);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            mrb = itemView.findViewById(R.id.mrb);
            tvLevel = itemView.findViewById(R.id.tv_level);
            tvLength = itemView.findViewById(R.id.tv_length);
            tvStudyNum = itemView.findViewById(R.id.tv_study_num);
            tvNowPrice = itemView.findViewById(R.id.tv_now_price);
            tvInitPrice = itemView.findViewById(R.id.tv_init_price);
        }

        public void initData(CourseStudyData.RecordBean data) {
            // mutate() gives this row its own drawable state, so recoloring does not spread to
            // other views that share the same background. The cast requires ll_back's background
            // to be a GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) llBack.getBackground().mutate();
            // parseColor throws IllegalArgumentException for a string it cannot parse, such as one
            // lacking the leading # of a #RRGGBB value.
            drawable.setColor(Color.parseColor(data.getBackground()));

            Glide.with(mContext).load(data.getImage()).into(ivImg);
            tvTitle.setText(data.getTitle());
            tvDesc.setText(data.getSummary());
            // The same level feeds both the rating bar and the label: level 3 is passed to the
            // rating bar and shown as "L3".
            mrb.setRating(data.getLevel());
            tvLevel.setText("L" + data.getLevel());
            // Length and study count get text suffixes, so a length of 45 shows as "45分钟".
            tvLength.setText(data.getCourseLength() + "分钟");
            tvStudyNum.setText(data.getStudyNum() + "人已参加");
            // Both prices are formatted through getScaleData with scale 2. The old price gets a
            // prefix and is struck through by the flag set in onCreateViewHolder.
            tvNowPrice.setText(ArithmeticUtils.getScaleData(data.getNowPrice(), 2));
            tvInitPrice.setText("原价¥" + ArithmeticUtils.getScaleData(data.getOldPrice(), 2));
        }
    }
    /**
     * Clicks read this field when they happen, so the listener may be set before or after rows are
     * bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
