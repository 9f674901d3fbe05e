/*
 * Shows a list of teachers, each row with a small logo picture loaded by Glide, the name and a
 * summary, and forwards row clicks to an OnItemClickListener with the position and view.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.TeacherData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class TeacherListAdapter extends RecyclerView.Adapter<TeacherListAdapter.Holder> {

    /**
     * A null list shows no rows.
     */
    private List<TeacherData> mList;
    private OnItemClickListener onItemClickListener;


    public TeacherListAdapter(List<TeacherData> mList) {
        this.mList = mList;
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but attachToRoot false, so the row keeps its root's layout
        // params and the RecyclerView attaches it.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Fills the row's views before wiring the click; the listener is replaced on each bind, so
        // a recycled row reports the position it now shows.
        holder.initData(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(position,v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Clicks read this field when they occur, so setting it after rows are bound still takes
     * effect.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView ivTPic;
        TextView tvTName,tvTDesc;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivTPic = itemView.findViewById(R.id.iv_t_pic);
            tvTName = itemView.findViewById(R.id.tv_t_name);
            tvTDesc = itemView.findViewById(R.id.tv_t_desc);
        }

        /**
         * Sets all three views on every bind, so a recycled row keeps none of its previous
         * teacher's data.
         */
        public void initData(TeacherData data){
            // Loads the address from getSmalllogo into the picture; a new request on the same view
            // replaces any earlier one.
            Glide.with(UIUtils.getContext()).load(data.getSmalllogo()).into(ivTPic);
            tvTName.setText(data.getName());
            tvTDesc.setText(data.getSummary());
        }
    }
}
