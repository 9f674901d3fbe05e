/*
 * Shows delivery addresses in a RecyclerView and sends three kinds of tap to one listener: the
 * whole row, edit and delete, each with the row's adapter position. The caller's list is held, not
 * copied, so changes to it appear only after the caller notifies the adapter. Each bind installs
 * new click handlers on the row's views. Each handler reads the listener field when tapped, so a
 * listener set after binding still receives taps.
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
import cn.gartebex.yoga.entity.AddressData;

import java.util.List;

/**
 * Delivery addresses: name, phone, district plus street, a default tag, and edit and delete
 * actions.
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.Holder> {
    /**
     * Shared with the caller; a null list gives zero rows.
     */
    private List<AddressData.PageDataBean> mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public AddressListAdapter(List<AddressData.PageDataBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while RecyclerView attaches the view itself.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_address_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Data is written first and the three handlers are replaced afterwards, so a reused holder
        // reports the position of its new row, not its old one.
        holder.initData(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemEdit(position, v);
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemDelete(position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvName;
        TextView tvMobile;
        TextView tvAddress;
        TextView tvDefault;
        TextView tvEdit;
        TextView tvDelete;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvName = itemView.findViewById(R.id.tv_name);
            tvMobile = itemView.findViewById(R.id.tv_mobile);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvDefault = itemView.findViewById(R.id.tv_default);
            tvEdit = itemView.findViewById(R.id.tv_edit);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }

        public void initData(AddressData.PageDataBean data) {
            tvName.setText(data.getDeliveryName());
            tvMobile.setText(data.getDeliveryTel());
            // Same text as the order screens: district followed by the street address.
            tvAddress.setText(data.getDeliveryDistrict() + data.getDeliveryAddress());
            // isDefault 1 shows the default tag. Any other value hides it with GONE, so it takes
            // no space in the row.
            tvDefault.setVisibility(data.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * onItemEdit and onItemDelete come from the tvEdit and tvDelete views, so their view argument
     * is that text view, not the whole row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);

        void onItemEdit(int position, View view);

        void onItemDelete(int position, View view);
    }

    /**
     * Can be set or replaced at any time because the handlers read the field on each tap; null
     * turns taps into no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
