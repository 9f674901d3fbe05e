/*
 * Self-contained vertical timeline: a FrameLayout hosting a RecyclerView with a vertical
 * LinearLayoutManager and a VerticalTimeLineAdapter over a caller's list. Callers set the data,
 * then call showView to build the adapter, and only after that attach a TimeLineAdapter and
 * listeners, which are dropped while no adapter exists. The list is shared with the adapter, so
 * the add and remove helpers change it in place and then notify the adapter.
 */
package cn.gartebex.yoga.ui.widget.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class VerticalTimeLineWidget<T extends Object> extends FrameLayout {

    private VerticalTimeLineAdapter<T> adapter;

    private RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Held by reference and passed to the adapter; it must be mutable for the refresh methods.
     */
    private List<T> mDatas;


    public VerticalTimeLineWidget(Context context) {
        this(context, null);
    }

    public VerticalTimeLineWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTimeLineWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){

        recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(recyclerView);
        // addView gave the child FrameLayout's default params; this same object, changed to full
        // width and wrapped height, also becomes the widget's own params.
        LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);

        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setData(List<T> datas){
        mDatas = datas;
    }

    public void showView(){
         // Each call builds a new adapter, so a TimeLineAdapter or listeners set on the previous
         // one are lost.
         adapter = new VerticalTimeLineAdapter<>(getContext(),mDatas);
        recyclerView.setAdapter(adapter);
    }

    public void refreshAddView(T refreshBean){
        if (mDatas != null){
            // contains uses equals, so an item equal to one already listed is ignored. Example:
            // size 3 becomes 4 and index 3 is reported inserted and changed; showView must have
            // run.
            if (!mDatas.contains(refreshBean)){
                mDatas.add(refreshBean);
                adapter.notifyItemInserted(mDatas.size()-1);
                adapter.notifyItemChanged(mDatas.size()-1);
                adapter.notifyItemRangeChanged(mDatas.size(),1);
            }
        }
    }

    public void refreshRemoveLastView(){
        if (mDatas != null){
            int size = mDatas.size();
            if (size > 0){
                // Example: size 4 removes index 3 and reports it removed; showView must have run.
                mDatas.remove(size-1);
                adapter.notifyItemRemoved(size-1);
            }
        }
    }

    /***
     * 滑动到指定位置
     *
     * */
    public void smoothScrollToPosition(int position){
        // Negative positions are ignored, such as -1 from lastItemPosition on an empty list.
        if (position >= 0){
            recyclerView.smoothScrollToPosition(position);
        }
    }

    public int lastItemPosition(){
        // Gives -1 for an empty list; setData must have been called with a non-null list.
        return mDatas.size()-1;
    }

    public void addTimeLineAdapter(VerticalTimeLineAdapter.TimeLineAdapter timeLineAdapter) {
        if(adapter != null)
            adapter.addTimeLineAdapter(timeLineAdapter);
    }


    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener listener) {
        if(adapter != null)
            adapter.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(BaseViewHolder.OnItemLongClickListener listener) {
        if(adapter != null)
            adapter.setOnItemLongClickListener(listener);
    }
}
