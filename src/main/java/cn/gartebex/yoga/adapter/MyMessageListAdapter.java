/*
 * Lists the user's messages, with each row showing the title, date and content of one record. A
 * tap on the row goes to the shared OnItemClickListener, and a tap on the row's delete button goes
 * to OnMsgItemDeleteListener. Both listeners are read at click time and get
 * holder.getAdapterPosition() rather than the bound index. This adapter never removes a record
 * from its list itself.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.MessageData;

import java.util.List;

public class MyMessageListAdapter extends RecyclerView.Adapter<MyMessageListAdapter.Holder> {

    /**
     * Held by reference and counted on every getItemCount call; a null list shows no rows.
     */
    private List<MessageData.RecordsBean> mList;

    private OnItemClickListener onItemClickListener;
    private OnMsgItemDeleteListener onMsgItemDeleteListener;

    public MyMessageListAdapter(List<MessageData.RecordsBean> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyMessageListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_message_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyMessageListAdapter.Holder holder, final int i) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // RecyclerView may return NO_POSITION (-1) here, for example just after the
                    // data set changes and before the next layout, so handlers should check the
                    // index before using it.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
        // Every text view is overwritten on each bind, so a recycled row never keeps an earlier
        // message's text.
        holder.initData(mList.get(i));
        // Delete reports the row's position at click time (rows below a removed one are not bound
        // again) and the whole row view, not the button.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMsgItemDeleteListener != null) {
                    onMsgItemDeleteListener.onItemDelete(holder.getAdapterPosition(), holder.itemView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Item点击
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Item删除
     */
    public void setOnMsgItemDeleteListener(OnMsgItemDeleteListener onMsgItemDeleteListener) {
        // Nothing is removed from the list here; the listener decides what deleting means.
        this.onMsgItemDeleteListener = onMsgItemDeleteListener;
    }

    /**
     * 删除消息
     */
    public interface OnMsgItemDeleteListener {
        /**
         * The position is the row's current adapter position.
         */
        void onItemDelete(int position, View view);
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        TextView tvContent;
        Button btnDelete;

        View itemView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The title and content ids come from the com.lzy.ninegrid R class, the rest from the
            // app's own R. The lookups find views only if item_my_message_list uses those ids.
            tvTitle = itemView.findViewById(com.lzy.ninegrid.R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvContent = itemView.findViewById(com.lzy.ninegrid.R.id.tv_content);
            btnDelete = itemView.findViewById(R.id.btn_delete);
        }

        /**
         * The date is shown exactly as getCreatedDate returns it, with no formatting.
         */
        public void initData(MessageData.RecordsBean mBean) {
            tvTitle.setText(mBean.getTitle());
            tvDate.setText(mBean.getCreatedDate());
            tvContent.setText(mBean.getContent());
        }
    }
}
