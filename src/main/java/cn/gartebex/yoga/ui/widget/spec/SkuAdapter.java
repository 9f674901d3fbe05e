/*
 * Shows one group of spec values as chips in a RecyclerView and handles their selection. Each bind
 * styles a chip from the item's show flag and checked state, then attaches a click handler for its
 * position. An allowed click unchecks the item at currentSelectPosition, toggles the clicked item,
 * records the new position and reports to OnClickListener. Checked flags are written straight into
 * the list the adapter holds.
 */
package cn.gartebex.yoga.ui.widget.spec;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.SpecsChildData;

import java.util.List;

public class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.ViewHolder> {
    private List<SpecsChildData.GoodsSpecVoListBean.GoodsSpecValueVoListBean> mAttributeMembersEntities;
    private OnClickListener mOnClickListener;
    /**
     * -1 means nothing is tracked. The next click unchecks the item at this position before
     * toggling its own item.
     */
    private int currentSelectPosition=-1;
    /**
     * Only the getter and setter touch this. Click handling never updates it.
     */
    private SpecsChildData.GoodsSpecVoListBean.GoodsSpecValueVoListBean currentSelectedItem;

    public SkuAdapter(List<SpecsChildData.GoodsSpecVoListBean.GoodsSpecValueVoListBean> attributeMembersEntities) {
        this.mAttributeMembersEntities = attributeMembersEntities;
    }

    public SpecsChildData.GoodsSpecVoListBean.GoodsSpecValueVoListBean getCurrentSelectedItem() {
        return currentSelectedItem;
    }

    public void setCurrentSelectedItem(SpecsChildData.GoodsSpecVoListBean.GoodsSpecValueVoListBean currentSelectedItem) {
        this.currentSelectedItem = currentSelectedItem;
    }

    public List<SpecsChildData.GoodsSpecVoListBean.GoodsSpecValueVoListBean> getAttributeMembersEntities() {
        return mAttributeMembersEntities;
    }

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sku_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.setData(mAttributeMembersEntities.get(i));
        // The click handler captures the position at bind time. notifyItemChanged rebinds the
        // item, which refreshes both the style and the handler.
        viewHolder.setClick(i);
    }

    @Override
    public int getItemCount() {
        return mAttributeMembersEntities.size();
    }

    /**
     * Only the list reference is swapped. No change is notified, and currentSelectPosition keeps
     * its value as a position in the new list.
     */
    public void setData(List<SpecsChildData.GoodsSpecVoListBean.GoodsSpecValueVoListBean> attributeMembersEntities) {
        this.mAttributeMembersEntities = attributeMembersEntities;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv);
        }

        public void setData(SpecsChildData.GoodsSpecVoListBean.GoodsSpecValueVoListBean attribute) {
            mTextView.setText(attribute.getSpecValueName());
            int isShow = attribute.getIsShow();
            boolean checked = attribute.isChecked();
            TextPaint paint = mTextView.getPaint();
            // setFlags replaces every paint flag, so resetting to anti-alias alone clears a
            // strike-through left by an earlier binding of this recycled view.
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // A show flag of 1 gives the normal or checked style. Any other value is drawn struck
            // through, at 0.4 alpha, on the unclickable background.
            if (isShow == 1) {
                if (checked) {
                    mTextView.setAlpha(1);
                    mTextView.setBackgroundResource(R.drawable.checked_bg);
                    mTextView.setTextColor(Color.WHITE);
                } else {
                    mTextView.setAlpha(1);
                    mTextView.setBackgroundResource(R.drawable.normal_bg);
                    mTextView.setTextColor(Color.BLACK);
                }
            } else {
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                mTextView.setAlpha(0.4f);
                mTextView.setBackgroundResource(R.drawable.unclickable_bg);
                mTextView.setTextColor(Color.BLACK);
            }
        }

        public void setClick(final int position) {
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, only an already checked item passes, so nothing can be
                    // newly checked. Items whose show flag isn't 1 ignore every click.
                    SpecsChildData.GoodsSpecVoListBean.GoodsSpecValueVoListBean specValueVoListBean = mAttributeMembersEntities.get(position);
                    // An already checked item may always be toggled off; otherwise the listener decides
                    if ((mOnClickListener!=null&&mOnClickListener.allowChecked(position)||specValueVoListBean.isChecked())
                            && specValueVoListBean.getIsShow() == 1) {
                        // Going from position 2 to position 5 first unchecks 2 and redraws it. A
                        // click on 5 again skips this step and just toggles 5 off.
                        if (currentSelectPosition != -1 && currentSelectPosition != position) {
                            mAttributeMembersEntities.get(currentSelectPosition).setChecked(false);
                            notifyItemChanged(currentSelectPosition);
                        }
                        specValueVoListBean.setChecked(!specValueVoListBean.isChecked());
                        notifyItemChanged(position);
                        // A checked result stores the position and an unchecked one stores -1, so
                        // clicking the selected chip clears the selection.
                        currentSelectPosition = specValueVoListBean.isChecked() ? position : -1;
                        if (mOnClickListener != null) {
                            mOnClickListener.onItemClick(position, specValueVoListBean.isChecked());
                        }
                    }
                }
            });
        }
    }

    public interface OnClickListener {
        /**
         * When a listener is set, this is called on every click, before the show flag is tested.
         * Its answer only matters for items not already checked.
         */
        boolean allowChecked(int position);
        /**
         * isChecked is the item's state after the toggle.
         */
        void onItemClick(int position, boolean isChecked);
    }

    /**
     * Only the tracked position changes. No checked flag or view is touched, so the next allowed
     * click on another item unchecks whichever item this points to.
     */
    public void setCurrentSelectPosition(int currentSelectPosition) {
        this.currentSelectPosition = currentSelectPosition;
    }

    public int getCurrentSelectPosition() {
        return currentSelectPosition;
    }
}
