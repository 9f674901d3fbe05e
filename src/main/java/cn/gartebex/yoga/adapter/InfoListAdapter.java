/*
 * Lists news entries, each with a rounded cover image, title, recommended badge, publish date and
 * read count. A tap passes the position and the row view to an optional listener.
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
import cn.gartebex.yoga.entity.InformationData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.Holder> {
    /**
     * The list is held by reference, so callers that change it must notify the adapter themselves.
     */
    private List<InformationData.NewsInfo> mList;
    private OnItemClickListener onItemClickListener;

    public InfoListAdapter(List<InformationData.NewsInfo> mList) {
        this.mList = mList;
    }

    @Override
    public InfoListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoListAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.initData(mList.get(position));
        // The click handler is set on every bind so that it captures the current position; with no
        // listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, holder.itemView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivNewsPic, ivRecomm;
        TextView tvTitle, tvPublishDate, tvReadNum;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivNewsPic = itemView.findViewById(R.id.iv_news_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivRecomm = itemView.findViewById(R.id.iv_recomm);
            tvPublishDate = itemView.findViewById(R.id.tv_publish_date);
            tvReadNum = itemView.findViewById(R.id.tv_read_num);
        }

        public void initData(InformationData.NewsInfo data) {
            // The corner radius is 8 dp, converted to pixels by UIUtils.dip2px so it keeps the
            // same size on screens of any density.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(UIUtils.dip2px(8)));
            // The placeholder shows while the cover loads.
            Glide.with(UIUtils.getContext()).load(data.getCoverUrl()).apply(options).placeholder(R.mipmap.video_no_pic).into(ivNewsPic);
            tvTitle.setText(data.getTitle());
            // Only a recommend value of 1 shows the badge; GONE also removes the space the badge
            // takes.
            ivRecomm.setVisibility(data.getRecommend() == 1 ? View.VISIBLE : View.GONE);
            tvPublishDate.setText(data.getCreatedDate());
            // A read count of 42 gives "阅读42次".
            tvReadNum.setText("阅读" + data.getReadNumber() + "次");
        }
    }
}
