/*
 * Lists self-pickup points from the caller's list of SelfHelpAddressData, one row each with name,
 * phone and address. onBindViewHolder fills a row through Holder.initData and sets a row click
 * that passes the bound position to the listener most recently stored by setOnItemClickListener.
 * With no listener, taps are ignored. With a null list, the adapter reports no rows.
 */
package cn.gartebex.yoga.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.SelfHelpAddressData;

import java.util.List;

/**
 * Self-pickup points: name, phone and address. A row tap picks the point; pickup points belong to
 * the shop, so the rows have no edit or delete action.
 */
public class SelfHelpAddressListAdapter extends RecyclerView.Adapter<SelfHelpAddressListAdapter.Holder> {
    private List<SelfHelpAddressData> mList;
    private Context mContext;
    /**
     * May stay null. Every click checks it before calling it.
     */
    private OnItemClickListener onItemClickListener;

    public SelfHelpAddressListAdapter(List<SelfHelpAddressData> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, so that context's
        // theme styles the row.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_self_help_address_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.initData(mList.get(position));
        // Each bind sets a new click listener, replacing the one left from the row's earlier item.
        // The new listener carries the position this bind was given.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before its data arrives.
        return mList == null ? 0 : mList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvName;
        TextView tvMobile;
        TextView tvAddress;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvName = itemView.findViewById(R.id.tv_name);
            tvMobile = itemView.findViewById(R.id.tv_mobile);
            tvAddress = itemView.findViewById(R.id.tv_address);
        }

        /**
         * All three texts are set on every bind, so a recycled row never keeps text from its
         * earlier item.
         */
        public void initData(SelfHelpAddressData data) {
            tvName.setText(data.getName());
            tvMobile.setText(data.getMobile());
            tvAddress.setText(data.getAddress());
        }
    }

    public interface OnItemClickListener {
        void onItemDelete(int position, View view);

        void onItemEdit(int position, View view);

        /**
         * This is the callback the rows fire, with the row's position and the tapped row view.
         */
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
