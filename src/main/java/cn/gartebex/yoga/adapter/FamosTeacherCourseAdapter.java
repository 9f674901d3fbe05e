/*
 * Shows TeacherCourseData items in item_recom_list rows: a tinted card background, image, title,
 * summary, level, length, study count, and current and struck-through old prices. Each Holder
 * saves its card's original background state when it is created; initData either tints a mutated
 * copy of the current background or restores a fresh drawable from that saved state. Row clicks
 * reach the callback OnItemClickListener with the bind-time position.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.TeacherCourseData;
import cn.gartebex.yoga.ui.widget.MyRatingBar;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.ColorsUtils;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * recyclerView 的适配器
 */

public class FamosTeacherCourseAdapter extends RecyclerView.Adapter<FamosTeacherCourseAdapter.Holder> {
    private List<TeacherCourseData> mList;
    private OnItemClickListener onItemClickListener;

    public FamosTeacherCourseAdapter(List<TeacherCourseData> list) {
        mList = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recom_list, parent, false));

        // Set once per holder because every row's old price is struck through; binding only
        // changes the text.
        holder.tvInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 画中线
        // onBindViewHolder replaces this empty listener before any data is shown, so clicks always
        // go through the bound listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FamosTeacherCourseAdapter.Holder holder, final int position) {
        holder.initData(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes holder.itemView, which is the same view as v because the listener is
                    // attached to itemView; position is the value from this bind.
                    onItemClickListener.onItemClick(position, holder.itemView);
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
         * Lets a row whose data has no usable colour return to the layout's own background after a
         * recycled view was tinted.
         */
        Drawable.ConstantState defaultBackground;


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
            // ll_back must have a background in the layout, because getBackground() is
            // dereferenced here.
            defaultBackground = llBack.getBackground().getConstantState();


        }

        public void initData(TeacherCourseData data) {
            String background = data.getBackground();
            // Only strings that ColorsUtils.isColor accepts are passed to Color.parseColor.
            if (ColorsUtils.isColor(background)) {
              // mutate() gives this view its own drawable state, so the colour change does not
              // spread to other drawables built from the same constant state; the cast needs the
              // background to be a GradientDrawable.
              GradientDrawable drawable =  (GradientDrawable) llBack.getBackground().mutate();
              drawable.setColor(Color.parseColor(background));
            } else {
              // A fresh drawable from the saved state removes any tint a recycled view kept from
              // an earlier item.
              llBack.setBackground(defaultBackground.newDrawable(itemView.getResources()));
            }
            Glide.with(UIUtils.getContext())
                    .load(data.getImage())
                    .into(ivImg);
            tvTitle.setText(data.getTitle());
            tvDesc.setText(data.getSummary());
            // One level value drives both the rating bar and the label, e.g. level 3 is passed to
            // setRating and shown as L3.
            mrb.setRating(data.getLevel());
            tvLevel.setText("L" + data.getLevel());
            // Numbers get unit suffixes, e.g. a length of 45 shows 45分钟 and a study count of 120
            // shows 120人已参加.
            tvLength.setText(data.getCourseLength() + "分钟");
            tvStudyNum.setText(data.getStudyNum() + "人已参加");
            // Both prices go through ArithmeticUtils.getScaleData with a scale of 2; the old price
            // gets the 原价¥ prefix and the current price gets none.
            tvNowPrice.setText(ArithmeticUtils.getScaleData(data.getNowPrice(),2));
            tvInitPrice.setText("原价¥" + ArithmeticUtils.getScaleData(data.getOldPrice(),2));

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
