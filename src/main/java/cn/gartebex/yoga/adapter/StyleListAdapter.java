/*
 * Shows course data grouped under letter headings. Each row takes its heading from orderList and
 * its courses from the matching list in mList, laid out in a nested two-column staggered grid. A
 * tap on a course card reaches StyleDataListAdapter first, which passes the child index here; this
 * adapter adds the group index and calls OnExpandItemClickListener. orderList and mList are read
 * at the same index, so they must line up, and orderList must be at least as long as mList.
 */
package cn.gartebex.yoga.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.decoration.StaggeredItemDecoration;
import cn.gartebex.yoga.entity.StyleCourseData;
import cn.gartebex.yoga.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class StyleListAdapter extends RecyclerView.Adapter<StyleListAdapter.Holder> {

    /**
     * One inner list per heading; the size of this outer list drives getItemCount.
     */
    private List<List<StyleCourseData>> mList;
    private List<String> orderList;

    private Activity mContext;

    private OnExpandItemClickListener onItemClickListener;

    public StyleListAdapter(List<List<StyleCourseData>> mList, List<String> orderList, Activity mContext) {
        this.mList = mList;
        this.orderList = orderList;
        this.mContext = mContext;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_style_list,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // orderList is indexed by the same position as mList. toUpperCase shows a stored "a" as
        // "A", for example.
        holder.tvLetter.setText(orderList.get(position).toUpperCase());
        List<StyleCourseData> list = mList.get(position);
        StaggeredItemDecoration staggeredItemDecoration =  new StaggeredItemDecoration(
                UIUtils.dip2px(8),UIUtils.dip2px(24), list.size(), 2);
        // Removes decorations left by a previous bind of this recycled holder before adding the
        // new one, whose item count must match this group's list.
        while (holder.rcvChildStyleList.getItemDecorationCount() > 0) {
            holder.rcvChildStyleList.removeItemDecorationAt(0);
        }
        holder.rcvChildStyleList.addItemDecoration(staggeredItemDecoration);
        // A new layout manager and a new inner adapter are built on each bind. The listener is set
        // after setAdapter, which works because it is only read when a card is tapped.
        holder.rcvChildStyleList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        StyleDataListAdapter adapter = new StyleDataListAdapter(list);
        holder.rcvChildStyleList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int childPosition, View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, childPosition, view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 :mList.size();
    }

    public void setOnItemClickListener(OnExpandItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder{

        View itemView;
        TextView tvLetter;
        RecyclerView rcvChildStyleList;

        public Holder(View view){
            super(view);
            itemView = view;
            tvLetter = itemView.findViewById(R.id.tv_letter);
            rcvChildStyleList = itemView.findViewById(R.id.rcv_child_style_list);
        }
    }

    public interface OnExpandItemClickListener{
        void onItemClick(int groupPosition, int childPosition, View view);
    }

    /**
     * Builds a new list of four fixed strings, "text0" to "text3"; it reads neither mList nor
     * orderList.
     */
    public List<String> getData() {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            strings.add("text" + i);
        }
        return strings;
    }
}
