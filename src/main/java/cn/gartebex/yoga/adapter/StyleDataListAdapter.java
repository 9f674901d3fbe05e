/*
 * Binds StyleCourseData items into cards with an image, title and summary, and reports taps on a
 * card through the shared OnItemClickListener callback. StyleListAdapter creates one of these per
 * letter group for its nested grid and adds the group index to the reported position.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.StyleCourseData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class StyleDataListAdapter extends RecyclerView.Adapter<StyleDataListAdapter.Holder> {

    private List<StyleCourseData> mList;

    private OnItemClickListener onItemClickListener;

    public StyleDataListAdapter(List<StyleCourseData> mList) {
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_style_data_list,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.initData(mList.get(position));
        // The listener captures the position passed to this bind, so it reports the row's index as
        // of its last bind. Each rebind of the holder replaces the previous listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 :mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder{

        View itemView;

        ImageView ivPic;
        TextView tvTypeTitle;
        TextView tvTypeNames;

        public Holder(View view){
            super(view);
            itemView = view;
            ivPic  = itemView.findViewById(R.id.iv_pic);
            tvTypeTitle = itemView.findViewById(R.id.tv_type_title);
            tvTypeNames  = itemView.findViewById(R.id.tv_type_names);
        }

        public void initData(StyleCourseData data) {
            // The placeholder shows while the image loads. Glide is started with the context from
            // UIUtils rather than this view's own context, and into() ties the request to ivPic so
            // that a rebind replaces any earlier load for that view.
            Glide.with(UIUtils.getContext()).load(data.getImage())
                    .placeholder(R.mipmap.ass_no_pic_big).into(ivPic);
            tvTypeTitle.setText(data.getTitle());
            tvTypeNames.setText(data.getSummary());
        }
    }
}
