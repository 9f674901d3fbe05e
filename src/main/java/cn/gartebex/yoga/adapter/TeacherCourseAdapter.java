/*
 * Shows teacher course cards, each TeacherCourseData filling a row with the teacher's round avatar
 * and name, course picture, title, summary, level, length, learner count and two prices.
 * onCreateViewHolder strikes through the original-price text once per holder. onBindViewHolder
 * hands the item to Holder.initData and wires the row click to the listener with its position.
 */
package cn.gartebex.yoga.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.TeacherCourseData;
import cn.gartebex.yoga.ui.widget.MyRatingBar;
import cn.gartebex.yoga.util.ArithmeticUtils;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class TeacherCourseAdapter extends RecyclerView.Adapter<TeacherCourseAdapter.Holder>{

    private List<TeacherCourseData> mList;
    private OnItemClickListener onItemClickListener;

    public TeacherCourseAdapter(List<TeacherCourseData> mList) {
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_course, parent, false));
        // Done at creation rather than at bind because paint flags stay on the view across
        // rebinds. setFlags replaces all flags, so anti-aliasing is set again alongside the
        // strike-through.
        holder.tvInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Re-set on each bind so a recycled row reports its current position; a null listener
        // makes taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener !=null){
                    onItemClickListener.onItemClick(position,v);
                }
            }
        });
        holder.initData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView ivHead,ivCourPic;
        TextView tvName,tvTitle,tvDesc,tvLevel,tvLength,tvStudyNum,tvNowPrice,tvInitPrice;

        MyRatingBar mrb;


        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCourPic = itemView.findViewById(R.id.iv_cour_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            mrb = itemView.findViewById(R.id.mrb);
            tvLevel = itemView.findViewById(R.id.tv_level);
            tvLength = itemView.findViewById(R.id.tv_length);
            tvStudyNum = itemView.findViewById(R.id.tv_study_num);
            tvNowPrice = itemView.findViewById(R.id.tv_now_price);
            tvInitPrice = itemView.findViewById(R.id.tv_init_price);


        }

        /**
         * Writes every view on each bind, so nothing from a previous item stays on a recycled row.
         */
        public void initData(TeacherCourseData data){
            // CircleCrop cuts the avatar into a circle before it is shown.
            Glide.with(UIUtils.getContext()).load(data.getTeacherLogo())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivHead);
            tvName.setText(data.getTeacherName());
            Glide.with(UIUtils.getContext()).load(data.getImage()).into(ivCourPic);
            tvTitle.setText(data.getTitle());
            tvDesc.setText(data.getSummary());
            // The same level value drives both the rating bar and the text, so level 3 gives a
            // rating of 3 and "L3".
            mrb.setRating(data.getLevel());
            tvLevel.setText("L"+data.getLevel());
            // Appends the unit text for minutes, so 45 shows as "45分钟"; the learner count below
            // likewise gets a "people joined" suffix.
            tvLength.setText(data.getCourseLength()+"分钟");
            tvStudyNum.setText(data.getStudyNum()+"人已参加");
            // Both prices go through getScaleData with a scale of 2. The original price is
            // prefixed with an "original price ¥" label and is drawn struck through.
            tvNowPrice.setText(ArithmeticUtils.getScaleData(data.getNowPrice(),2));
            tvInitPrice.setText("原价¥"+ ArithmeticUtils.getScaleData(data.getOldPrice(),2));
        }
    }
}
