/*
 * Shows one horizontal row of option checkboxes and clears the previous choice whenever another
 * box is checked, so one option at a time stays selected. Each box's state is copied into its
 * bean's checked flag. A listener attached in onBindViewHolder updates checkPosition and reports
 * each selection or removal through OnItemCheckedChangeListener. StyleConfigsListAdapter uses
 * those reports to record one value per group.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.StyleSetting;

import java.util.List;

public class StyleConfigListAdapter extends RecyclerView.Adapter<StyleConfigListAdapter.Holder> {

    private List<StyleSetting.ConfigListBean> mList;

    private OnItemCheckedChangeListener onItemCheckedChangeListener;

    /**
     * Index of the row currently checked, or -1 when none. The listener reads it to find the row
     * to uncheck, and getCheckPosition exposes it.
     */
    private int checkPosition = -1;

    public StyleConfigListAdapter(List<StyleSetting.ConfigListBean> mList) {
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_style_config_list,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.checkbox.setText(mList.get(position).getName());
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking a different row while one is already checked clears the old row's model
                // flag and asks RecyclerView to rebind that row, which redraws its box unchecked.
                // For example, with row 0 checked, checking row 2 clears row 0 before row 2
                // becomes checkPosition.
                if (isChecked && checkPosition != -1 && checkPosition != position) {
                    mList.get(checkPosition).setChecked(false);
                    notifyItemChanged(checkPosition);
                }
                // A newly checked row is reported with isRemove false. Checking the row already
                // held in checkPosition again reports nothing.
                if (isChecked && checkPosition != position){
                    if (onItemCheckedChangeListener != null) {
                        onItemCheckedChangeListener.onItemCheckedChange(false, position, isChecked);
                    }
                }
                // Unchecking the selected row reports isRemove true and resets checkPosition to
                // -1, leaving no selection. Unchecking any other row reports nothing, which is
                // what happens when a cleared row is rebound.
                if (!isChecked &&  checkPosition == position){
                    if (onItemCheckedChangeListener != null) {
                        onItemCheckedChangeListener.onItemCheckedChange(true, position, isChecked);
                    }
                    checkPosition = -1;
                }
                mList.get(position).setChecked(isChecked);
                if (isChecked) {
                    checkPosition = position;
                }
            }
        });
        // This runs after the listener is attached. When the model's flag differs from the
        // recycled box's state, the listener fires here as well and updates checkPosition and the
        // outer listener from the model.
        holder.checkbox.setChecked(mList.get(position).isChecked());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 :mList.size();
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.onItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    public interface OnItemCheckedChangeListener{
        void onItemCheckedChange(boolean isRemove, int position, boolean isChecked);
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public class Holder extends RecyclerView.ViewHolder{

        View itemView;
        CheckBox checkbox;

        public Holder(View view){
            super(view);
            itemView = view;
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }
}
