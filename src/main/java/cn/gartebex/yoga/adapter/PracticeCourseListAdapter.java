/*
 * Lists courses in item_recom_list rows, one per CourseStudyData.RecordBean. Each row gets a
 * per-record background colour, image, title, summary, a star rating and L-prefixed level, length,
 * participant count, current price and a struck-through original price. The strike-through is
 * applied once, when a Holder is created. Because RecyclerView reuses holders, it stays in place
 * for every later bind. Row clicks go to an optional listener with the position of the bind.
 */
package cn.gartebex.yoga.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.CourseStudyData;
import cn.gartebex.yoga.ui.widget.MyRatingBar;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 课程页列表适配器
 */
public class PracticeCourseListAdapter extends RecyclerView.Adapter<PracticeCourseListAdapter.Holder> {

    /**
     * May be null; getItemCount then reports an empty list.
     */
    private List<CourseStudyData.RecordBean> mList;

    public PracticeCourseListAdapter(List<CourseStudyData.RecordBean> mList) {
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Holder is created first so its cached tvInitPrice can be styled before RecyclerView
        // starts binding it.
        Holder holder = new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recom_list, viewGroup, false));
        // setFlags replaces all of the paint's flags with exactly strike-through and
        // anti-aliasing. Doing it here rather than in initData runs it once per holder.
        holder.tvInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Binds the record, then attaches a listener that captures this position.
        holder.initData(mList.get(position));
        holder.itemView.setOnClickListener((v) -> {
            if (onItemClickListener != null) {
                // Passes holder.itemView, the same view the listener is attached to.
                onItemClickListener.onItemClick(position, holder.itemView);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Optional callback; null means row clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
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

        public Holder(@NonNull View itemView) {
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

        public void initData(CourseStudyData.RecordBean bean) {
            // mutate() gives this row its own drawable state, so recolouring it does not change
            // other views that use the same background resource. The cast needs the ll_back
            // background to be a GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) llBack.getBackground().mutate();
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // getBackground must hold a colour such as a #RRGGBB value.
            drawable.setColor(Color.parseColor(bean.getBackground()));

            Glide.with(UIUtils.getContext())
                    .load(bean.getImage())
                    .into(ivImg);

            tvTitle.setText(bean.getTitle());

            tvDesc.setText(bean.getSummary());

            // Level drives both the stars and the label; level 3 sets rating 3 and shows L3.
            mrb.setRating(bean.getLevel());

            tvLevel.setText("L" + bean.getLevel());

            // Course length with 分钟 appended; 30 shows 30分钟.
            tvLength.setText(bean.getCourseLength() + "分钟");

            tvStudyNum.setText(bean.getStudyNum() + "人已参加");

            // Concatenation turns the price into text, so the CharSequence overload of setText is
            // used.
            tvNowPrice.setText(bean.getNowPrice() + "");


            // Original price, prefixed with 原价¥ and drawn with the strike-through set in
            // onCreateViewHolder.
            tvInitPrice.setText("原价¥" + bean.getOldPrice());
        }

    }

}
