/*
 * Shows teachers grouped by distance: each outer row is one key of a map, titled with that
 * distance in metres, and holds a nested three-column staggered grid of that group's teachers. The
 * keys are copied into a list once in the constructor, so row positions follow the map's iteration
 * order at that moment. A tap inside a nested grid reaches OnYogaTeacherClickListener with the
 * group's key and the position inside that group.
 */
package cn.gartebex.yoga.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.StaggeredItemDecoration;
import cn.gartebex.yoga.entity.YogaTeacherData;
import cn.gartebex.yoga.util.UIUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TeacherJobListAdapter extends RecyclerView.Adapter<TeacherJobListAdapter.Holder>{

    /**
     * Maps row index to map key; it is filled only once, so keys added to the map later get no row
     * of their own.
     */
    private List<String> keys = new ArrayList<>();
    private Map<String,List<YogaTeacherData>> mList;
    private Context mContext;

    private OnYogaTeacherClickListener onYogaTeacherClickListener;

    public TeacherJobListAdapter(Map<String, List<YogaTeacherData>> mList, Context mContext) {
        this.mList = mList;
        // The order is whatever the map's key set yields; for an insertion-ordered map, that is
        // insertion order.
        Iterator<String> iterator = mList.keySet().iterator();
        while(iterator.hasNext()){
            keys.add(iterator.next());
        }
        this.mContext = mContext;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_job_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String content = keys.get(position);
        // The key is shown as the distance number, so key "500" reads as 500 metres away from you.
        holder.tvTitleStr.setText("距离你"+content+"米");
        final List<YogaTeacherData> list = mList.get(content);
        // A recycled row's inner list keeps decorations from its earlier bind, and removing them
        // first stops spacing from piling up. Walking from the end keeps the indices of
        // decorations not yet checked valid after each removal.
        for (int i = holder.rcvTeacherJobList.getItemDecorationCount() - 1; i >= 0; i--) {
            if (holder.rcvTeacherJobList.getItemDecorationAt(i) instanceof StaggeredItemDecoration) {
                holder.rcvTeacherJobList.removeItemDecorationAt(i);
            }
        }
        // The count passed in is this group's size, and the 3 matches the span count of the layout
        // manager set next.
        holder.rcvTeacherJobList.addItemDecoration(new StaggeredItemDecoration(UIUtils.dip2px(2),UIUtils.dip2px(10),list.size(),3));
        holder.rcvTeacherJobList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // A new inner adapter is made on each bind, holding this group's list.
        JobsTeacherListAdapter jobsTeacherListAdapter = new JobsTeacherListAdapter(list);
        holder.rcvTeacherJobList.setAdapter(jobsTeacherListAdapter);
        jobsTeacherListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if(onYogaTeacherClickListener != null){
                    // Passes the group key captured at bind time with the inner position, so the
                    // caller can find the teacher through mList.get(content).get(position).
                    onYogaTeacherClickListener.onClick(content,position,v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnYogaTeacherClickListener(OnYogaTeacherClickListener onYogaTeacherClickListener){
        this.onYogaTeacherClickListener = onYogaTeacherClickListener;
    }

    public interface OnYogaTeacherClickListener{
        void onClick(String content,int position,View view);
    }

    public class Holder extends RecyclerView.ViewHolder {

        View itemView;
        RecyclerView rcvTeacherJobList;
        TextView tvTitleStr;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rcvTeacherJobList = itemView.findViewById(R.id.rcv_teacher_job_list);
            tvTitleStr = itemView.findViewById(R.id.tv_title_str);
        }
    }
}
