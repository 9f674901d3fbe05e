package cn.gartebex.yoga.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import cn.gartebex.yoga.entity.CourseData;

import java.util.List;

/**
 * Collected courses: the rows of RecomListAdapter, with a course that is no longer on sale
 * (status other than 2) shown with a light, struck-through title.
 */
public class RecomListAdapter4Prac extends RecomListAdapter {
    private List<CourseData> mList;

    public RecomListAdapter4Prac(List<CourseData> mList, Context mContext) {
        super(mList, mContext);
        this.mList = mList;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        boolean onSale = mList.get(position).getStatus() == 2;
        holder.tvTitle.setTextColor(Color.parseColor(onSale ? "#2E2E2E" : "#D3DBDA"));
        // Both branches set the flags, so a recycled row loses an earlier strike-through.
        holder.tvTitle.getPaint().setFlags(onSale ? Paint.ANTI_ALIAS_FLAG : Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
