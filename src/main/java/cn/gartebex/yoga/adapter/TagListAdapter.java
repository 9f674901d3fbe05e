/*
 * Shows a list of tags as check boxes and keeps at most three chosen at a time. The choice lives
 * only in currentSelectors, a comma-separated string of three slots, each holding a 1-based item
 * position or "0" for a free slot. A touch on a row frees or fills a slot through hasSlot and
 * replaceSlot, updates the box, and reports the new state to the listener. Binding and
 * getCheckPositions read the same string back as 0-based positions.
 */
package cn.gartebex.yoga.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.TagEntity;
import cn.gartebex.yoga.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.Holder>{

    private List<TagEntity> mList;
    /**
     * Starts with the first three items chosen: "1,2,3" maps to positions 0, 1 and 2. There are
     * always three slots, because replaceSlot only swaps values and never adds or drops one.
     */
    private String currentSelectors = "1,2,3";
    public interface OnItemCheckedChangeListener{
        void onItemCheckedChange(int position,boolean isChecked);
    }

    /**
     * Called after each change a touch makes; while it is null, changes still happen but go
     * unreported.
     */
    private OnItemCheckedChangeListener onItemCheckedChangeListener;

    public TagListAdapter(List<TagEntity> mList) {
        this.mList = mList;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final int pos = position;
        holder.checkbox.setText(mList.get(position).getName());
        holder.checkbox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release of a touch acts, so one tap makes exactly one change.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    // A "0" slot means fewer than three items are chosen, so this tap may either
                    // check or uncheck.
                    if(hasSlot("0")){
                        // The item at position 2 is stored as "3", so the lookup uses pos+1.
                        if(hasSlot(String.valueOf(pos+1))){
                            holder.checkbox.setChecked(false);
                            // Unchecking frees the item's slot; for example, tapping position 1
                            // turns "1,2,3" into "1,0,3".
                            currentSelectors = replaceSlot(String.valueOf(pos+1),"0");
                        }else{
                            holder.checkbox.setChecked(true);
                            // Checking fills the first free slot; tapping position 4 next turns
                            // "1,0,3" into "1,5,3".
                            currentSelectors = replaceSlot("0",String.valueOf(pos+1));
                        }

                        if(onItemCheckedChangeListener != null){
                            onItemCheckedChangeListener.onItemCheckedChange(pos,holder.checkbox.isChecked());
                        }
                    }else {
                        // With all three slots taken, only an item that is already checked may
                        // change, and only to unchecked.
                        if(hasSlot(String.valueOf(pos+1))){
                            holder.checkbox.setChecked(false);
                            currentSelectors = replaceSlot(String.valueOf(pos+1),"0");
                            if(onItemCheckedChangeListener != null){
                                onItemCheckedChangeListener.onItemCheckedChange(pos,holder.checkbox.isChecked());
                            }
                        }else{
                            // The toast tells the user the line chart shows at most three items
                            // and to deselect another first; the box and the string stay as they
                            // were and the listener is not called.
                            ToastUtil.showSafeToast("折线图只能查看三项数据，请先取消其他选项");
                        }
                    }
                }
                // Consuming every event keeps the CheckBox from toggling itself on click, so its
                // state changes only through the setChecked calls above.
                return true;
            }
        });
        // The checked state comes from currentSelectors, so it survives rebinding. Touches change
        // only the view and currentSelectors, not the entity.
        holder.checkbox.setChecked(getCheckPositions().contains(position));
    }

    /**
     * Compares whole slot strings, so "1" does not match "10".
     */
    private boolean hasSlot(String value){
        return Arrays.asList(currentSelectors.split(",")).contains(value);
    }

    /**
     * Returns a new string with only the first slot equal to from replaced; currentSelectors
     * changes only when the caller assigns the result. If no slot matches, the string comes back
     * unchanged.
     */
    private String replaceSlot(String from, String to){
        String[] slots = currentSelectors.split(",");
        for(int i = 0; i < slots.length; i++){
            if(slots[i].equals(from)){
                slots[i] = to;
                break;
            }
        }
        return TextUtils.join(",", slots);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener){
        this.onItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    public class Holder extends RecyclerView.ViewHolder {

        View itemView;
        CheckBox checkbox;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            checkbox = itemView.findViewById(R.id.checkbox);
        }


    }

    /**
     * Returns 0-based positions in slot order, not sorted, and skips free slots: "1,5,3" gives [0,
     * 4, 2], and "0,0,0" gives an empty list.
     */
    public List<Integer> getCheckPositions(){
        String[] positions = currentSelectors.split(",");
        List<Integer> checks = new ArrayList<>();
        for(String i : positions){
            if(!"0".equals(i)){
                checks.add(Integer.valueOf(i)-1);
            }
        }
        return checks;
    }
}
