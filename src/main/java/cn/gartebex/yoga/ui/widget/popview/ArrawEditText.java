package cn.gartebex.yoga.ui.widget.popview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Drop-down list shown under a view, for picking one entry. The rows come from an ArrawAdapter;
 * the position last tapped is kept in getCurrentPosition (-1 before any tap). Use:
 * createArrawWidget(), initArraw(context), setAdapter, setOnItemClickListener, showArraw(anchor).
 */
public class ArrawEditText {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private int mCurrentPosition = -1;

    public static ArrawEditText createArrawWidget() {
        return new ArrawEditText();
    }

    public void initArraw(Context context) {
        mContext = context;
        float density = context.getResources().getDisplayMetrics().density;
        mListView = new ListView(context);
        mListView.setDivider(null);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurrentPosition = position;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setStroke(1, 0xFFDDDDDD);
        background.setCornerRadius(4 * density);
        mPopupWindow = new PopupWindow(mListView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(background);
        mPopupWindow.setElevation(4 * density);
        mPopupWindow.setOutsideTouchable(true);
    }

    public void setAdapter(ArrawAdapter<?> adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Shows the list right under anchor, at least as wide as anchor.
     */
    public void showArraw(View anchor) {
        int minWidth = (int) (120 * mContext.getResources().getDisplayMetrics().density);
        mPopupWindow.setWidth(Math.max(anchor.getWidth(), minWidth));
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Rows over a list of T. Subclasses build each row in getView(convertView, position), reusing
     * convertView when it is not null.
     */
    public abstract static class ArrawAdapter<T> extends BaseAdapter {
        private final List<T> mData;

        public ArrawAdapter(List<T> data) {
            mData = data;
        }

        public List<T> getData() {
            return mData;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public T getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getView(convertView, position);
        }

        public abstract View getView(View convertView, int position);
    }
}
