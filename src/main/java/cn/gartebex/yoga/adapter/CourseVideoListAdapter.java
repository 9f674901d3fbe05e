/*
 * Lists a course's videos. Each row shows a rounded thumbnail, title, summary and size text, plus
 * lock and try-see markers driven by the isFree flag. Thumbnails come from the listener's
 * onItemFillData when it fills the image, and from Glide otherwise. The adapter also keeps a
 * position-keyed map of picture URLs and lets callers write a video address into an item; neither
 * of these triggers a redraw.
 */
package cn.gartebex.yoga.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.CourseVideoData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseVideoListAdapter extends RecyclerView.Adapter<CourseVideoListAdapter.Holder> {
    private List<CourseVideoData> mList;
    private boolean isFree;
    /**
     * This map is separate from mList and keyed by adapter position, so its entries stay tied to
     * positions rather than items if the list changes.
     */
    private Map<Integer, String> picUrls = new HashMap<>();

    public CourseVideoListAdapter(List<CourseVideoData> data) {
        mList = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_video_list, parent, false));
    }


    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        holder.initData(position, mList.get(position));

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
        return mList == null ? 0 : mList.size();
    }

    /**
     * This does not notify the adapter, so the new flag shows only on rows bound afterwards.
     */
    public void setFree(boolean free) {
        isFree = free;
    }

    public String getPicUrl(int position) {
        // HashMap.get returns null for any position that was never set.
        return picUrls.get(position);
    }

    public class Holder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView ivPic;
        TextView tvVideoTitle;
        Button btnTrySee;
        TextView tvDesc;
        TextView tvVideoLength;
        Button tvLock;
        public Holder(View view) {
            super(view);
            this.itemView = view;

            ivPic = view.findViewById(R.id.iv_pic);
            tvVideoTitle = view.findViewById(R.id.tv_video_title);
            btnTrySee = view.findViewById(R.id.btn_try_see);
            tvDesc = view.findViewById(R.id.tv_desc);
            tvVideoLength =  view.findViewById(R.id.tv_video_length);
            tvLock = view.findViewById(R.id.tv_lock);
        }


        public void initData(int position, CourseVideoData data) {

            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(UIUtils.dip2px(10)));
            // With no listener, Glide loads the thumbnail with 10dp rounded corners. With a
            // listener, the listener gets the first chance, and Glide is used only when
            // onItemFillData returns false.
            if (onItemClickListener == null) {
                Glide.with(UIUtils.getContext())
                        .load(data.getThumb())
                        .apply(options)
                        .placeholder(R.mipmap.video_no_pic)
                        .into(ivPic);
            } else {
                boolean isLoaded = onItemClickListener.onItemFillData(position, ivPic);
                if (!isLoaded) {
                    Glide.with(UIUtils.getContext())
                            .load(data.getThumb())
                            .apply(options)
                            .placeholder(R.mipmap.video_no_pic)
                            .into(ivPic);
                }
            }


            tvVideoTitle.setText(data.getTitle());
            // The try-see button shows only on the first row of a non-free course. For example,
            // with isFree false, position 0 shows both try-see and lock while position 1 shows
            // only lock; with isFree true, both are hidden.
            btnTrySee.setVisibility(isFree ? View.GONE : (position == 0 ? View.VISIBLE : View.GONE));
            Log.i("CourseVideoListAdapter", "initData: " + isFree);
            tvDesc.setText(data.getSummary());
            tvVideoLength.setText(data.getSizeRange());
            tvLock.setVisibility(isFree ? View.GONE : View.VISIBLE);
        }
    }


    public interface OnItemClickListener {
        /**
         * Returning true means the listener has filled ivHeader itself, and the adapter then
         * starts no load of its own.
         */
        boolean onItemFillData(int position, ImageView ivHeader);

        void onItemClick(int position, View itemView);
    }

    private OnItemClickListener onItemClickListener;

    public void setPicUrl(int position, String thumb) {
        picUrls.put(position, thumb);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAudioLink(int position, String videoAddress) {
        // This writes into the item object that mList holds at that position. An out-of-range
        // position throws from List.get.
        mList.get(position).setVideoAddress(videoAddress);
    }
}
