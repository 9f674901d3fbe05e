/*
 * Shows a list of course name strings, one text row each, and forwards row clicks to an
 * OnItemClickListener with the row's position and view.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;

import java.util.List;

public class TeacCourseListAdapter extends RecyclerView.Adapter<TeacCourseListAdapter.Holder>{

    /**
     * Each string is shown as it is in tv_course; a null list shows no rows.
     */
    private List<String> mList;
    private OnItemClickListener onItemClickListener;
    private int gap;

    public TeacCourseListAdapter(List<String> mList,int gap) {
        this.mList = mList;
        this.gap = gap;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but attachToRoot false, so the row keeps its root's layout
        // params and the RecyclerView attaches it.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teac_course, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The listener is set again on every bind, so a recycled row reports the position it was
        // last bound to, not the one it was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener !=null){
                    onItemClickListener.onItemClick(position,v);
                }
            }
        });
        holder.tvCourse.setText(mList.get(position));
        // Stores the bound position on the row view, so code that holds only the view can tell
        // which item it shows.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * May be set before or after rows are bound, since a click reads the field at the moment it
     * happens.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder{

        View itemView;

        TextView tvCourse;
        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvCourse = itemView.findViewById(R.id.tv_course);

        }
    }
}
