/*
 * Backs a RecyclerView of picture items with a list of strings. The item count follows the list,
 * and a null list gives zero rows. Each row's click is passed to the optional OnItemClickListener
 * along with the row's position and the clicked view, and the holder looks up iv_pic from
 * item_publish_pics_list.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;

import java.util.List;

public class PublishPicsListAdapter extends RecyclerView.Adapter<PublishPicsListAdapter.Holder> {
    private List<String> mList;

    public PublishPicsListAdapter(List<String> mList) {
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed, so the layout_* attributes on the item layout's root are applied.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_pics_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The listener is rebuilt on every bind, so it reports the position as it was at bind
        // time. A click with no listener set does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(position,v);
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
        ImageView ivPic;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivPic = itemView.findViewById(R.id.iv_pic);
        }
    }
    /**
     * Read when a click happens, so the listener can be set after rows are bound.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
