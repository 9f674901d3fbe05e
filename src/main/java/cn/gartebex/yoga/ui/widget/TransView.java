package cn.gartebex.yoga.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Row of tabs that share the width equally. The item views come from a TransAdapter; a tap on an
 * item, or setSelectedItem, reports it to the OnItemClickListener, which styles the items and
 * switches the content.
 */
public class TransView extends LinearLayout {

    private TransAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    public TransView(Context context) {
        this(context, null);
    }

    public TransView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Builds one item view per adapter position and replaces any items shown before.
     */
    public void setAdapter(TransAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, this);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedItem(position);
                }
            });
            addView(item, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public View getItemView(int position) {
        return getChildAt(position);
    }

    /**
     * Selects the item as if it had been tapped, so the listener runs for it.
     */
    public void setSelectedItem(int position) {
        if (mAdapter == null || position < 0 || position >= getChildCount()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(mAdapter, getChildAt(position), position, mAdapter.getItemId(position));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface TransAdapter {
        int getCount();

        Object getItem(int position);

        long getItemId(int position);

        View getView(int position, View convertView, ViewGroup parent);
    }

    public interface OnItemClickListener {
        void onItemClick(TransAdapter adapter, View itemView, int position, long id);
    }
}
