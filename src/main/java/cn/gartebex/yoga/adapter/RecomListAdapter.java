/*
 * Shows recommended courses as cards with a tinted background, picture, title, summary, level,
 * length, learner count and two prices. Each holder keeps the ConstantState of the card background
 * from when it was created. A course with a colour string tints a mutated copy of the background,
 * and a later course without one gets the original look back from that saved state. Taps report
 * the position to the shared OnItemClickListener.
 */
package cn.gartebex.yoga.adapter;

import android.content.Context;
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
import cn.gartebex.yoga.entity.CourseData;
import cn.gartebex.yoga.ui.widget.MyRatingBar;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.ColorsUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Recommended courses: picture, title, summary, level stars, length, learners and prices.
 */
public class RecomListAdapter extends RecyclerView.Adapter<RecomListAdapter.Holder> {
    /**
     * Held, not copied; a null list gives zero rows.
     */
    private List<CourseData> mList;
    /**
     * Used for inflation, Glide loads and the resources needed to rebuild the card background.
     */
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public RecomListAdapter(List<CourseData> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_recom_list, parent, false));
        // The strike-through is set once, when the holder is created, because its paint persists
        // across binds. ANTI_ALIAS_FLAG is included because setFlags replaces every flag at once.
        holder.tvInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        holder.initData(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports holder.itemView, which is the same view as v here.
                    onItemClickListener.onItemClick(position, holder.itemView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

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
        /**
         * The background's constant state from when the holder was made. It is null if the layout
         * has no background, and then no restore happens.
         */
        Drawable.ConstantState backState;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            llBack = itemView.findViewById(R.id.ll_back);
            // Captured before any bind has tinted the background.
            backState = llBack.getBackground() == null ? null : llBack.getBackground().getConstantState();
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

        public void initData(CourseData data) {
            // The card takes the course's colour when background is a colour string.
            String background = data.getBackground();
            Drawable back = llBack.getBackground();
            // All three checks must pass: the string is non-null, ColorsUtils accepts it as a
            // colour, and the current background is a GradientDrawable whose colour can be set.
            // mutate gives this card its own drawable state, so the tint does not spread to other
            // cards that share the constant state.
            if (background != null && ColorsUtils.isColor(background) && back instanceof GradientDrawable) {
                ((GradientDrawable) back.mutate()).setColor(Color.parseColor(background));
            } else if (backState != null) {
                // Otherwise a new drawable made from the saved state replaces the background,
                // undoing a tint left by this reused holder's previous course.
                llBack.setBackground(backState.newDrawable(mContext.getResources()));
            }
            Glide.with(mContext).load(data.getImage()).into(ivImg);
            tvTitle.setText(data.getTitle());
            tvDesc.setText(data.getSummary());
            // The level goes to both the rating bar and the label, e.g. 3 gives "L3".
            mrb.setRating(data.getLevel());
            tvLevel.setText("L" + data.getLevel());
            // For example, a length of 45 shows "45分钟", and 120 learners shows "120人已参加".
            tvLength.setText(data.getCourseLength() + "分钟");
            tvStudyNum.setText(data.getStudyNum() + "人已参加");
            // Shown with two decimals and no currency sign, unlike the struck-through original
            // price, which is prefixed with "原价¥".
            tvNowPrice.setText(ArithmeticUtils.getScaleData(data.getNowPrice(), 2));
            tvInitPrice.setText("原价¥" + ArithmeticUtils.getScaleData(data.getOldPrice(), 2));
        }
    }
}
