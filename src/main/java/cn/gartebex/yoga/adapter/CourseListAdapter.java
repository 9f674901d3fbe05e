/*
 * Binds CourseData items to course cards. Each holder caches its views and the layout's default
 * card background once, and initData fills the text, rating, image and prices from one course. The
 * card is tinted from the course's color string when that string is valid and reset to the default
 * otherwise. Taps go to onItemClickListener when it is non-null.
 */
package cn.gartebex.yoga.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import cn.gartebex.yoga.entity.CourseData;
import cn.gartebex.yoga.ui.widget.MyRatingBar;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.ColorsUtils;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.Holder> {
    private List<CourseData> mList;

    private OnItemClickListener onItemClickListener;

    public CourseListAdapter(List<CourseData> data) {
        mList = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recom_list, parent, false));
        // setFlags replaces all paint flags, so anti-aliasing is passed together with
        // strike-through. This is done once per holder because the original price is always drawn
        // struck out.
        holder.tvInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        holder.initData(mList.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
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
        /**
         * This is captured in the constructor, before any tinting, so the untinted layout
         * background can be rebuilt later.
         */
        Drawable.ConstantState defaultBackground;

        public Holder(View view) {
            super(view);
            this.itemView = view;

            llBack = view.findViewById(R.id.ll_back);
            ivImg = view.findViewById(R.id.iv_img);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDesc = view.findViewById(R.id.tv_desc);
            mrb = view.findViewById(R.id.mrb);
            tvLevel = view.findViewById(R.id.tv_level);
            tvLength = view.findViewById(R.id.tv_length);
            tvStudyNum = view.findViewById(R.id.tv_study_num);
            tvNowPrice = view.findViewById(R.id.tv_now_price);
            tvInitPrice = view.findViewById(R.id.tv_init_price);
            defaultBackground = llBack.getBackground().getConstantState();
        }

        public void initData(CourseData data) {
            String background = data.getBackground();
            // Color.parseColor only receives strings that ColorsUtils.isColor accepted; all other
            // strings take the default branch.
            if (ColorsUtils.isColor(background)){
                // mutate gives this view its own drawable state, so the new color does not spread
                // to other cards that share the background resource. The cast expects the layout's
                // background to be a GradientDrawable.
                GradientDrawable drawable = (GradientDrawable) llBack.getBackground().mutate();
                drawable.setColor(Color.parseColor(background));
            } else {
                // A recycled holder may still carry an earlier course's tint. A fresh drawable is
                // therefore built from the saved default state rather than leaving the current
                // background.
                llBack.setBackground(defaultBackground.newDrawable(itemView.getResources()));
            }

            Glide.with(UIUtils.getContext())
                    .load(data.getImage())
                    .into(ivImg);

            tvTitle.setText(data.getTitle());
            tvDesc.setText(data.getSummary());
            // One level value drives both the rating bar and the label: for level 3, the bar gets
            // rating 3 and the label reads "L3".
            mrb.setRating(data.getLevel());
            tvLevel.setText("L" + data.getLevel());
            tvLength.setText(data.getCourseLength() + "分钟");
            tvStudyNum.setText(data.getStudyNum() + "人已参加");
            tvNowPrice.setText(ArithmeticUtils.getScaleData(data.getNowPrice(), 2));
            tvInitPrice.setText("原价¥" + ArithmeticUtils.getScaleData(data.getOldPrice(), 2));
        }
    }

}
