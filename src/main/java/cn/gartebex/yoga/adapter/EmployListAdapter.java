/*
 * Shows yoga studios mixed with distance header rows. getItemViewType treats items whose isTitle
 * is true as headers, which get a bare TextView, and gives all other items the studio card layout.
 * Both holders extend the abstract BaseHolder, so binding calls initData the same way for either
 * type. Card rows load a rounded first image and a circular logo and show a VIP badge and a
 * collect checkbox. Row taps and checkbox releases go to the OnItemClickListener.
 */
package cn.gartebex.yoga.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.YogaStudioData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class EmployListAdapter extends RecyclerView.Adapter<EmployListAdapter.BaseHolder> {
    private List<YogaStudioData> mList;
    /**
     * These are the view type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int TYPE_DISTANCE = 0;
    private final int TYPE_NORMAL = 1;

    public EmployListAdapter(List<YogaStudioData> data) {
        mList = data;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseHolder holder;
        if (viewType == TYPE_DISTANCE) {
            // Header rows are plain TextViews created in code, with no layout resource.
            TextView view = new TextView(parent.getContext());
            holder = new TextHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_employ_list, parent, false);
            holder = new Holder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {

        // The listener is set for both holder types, so header rows report taps too.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
        holder.initData(mList.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).isTitle() ? TYPE_DISTANCE : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class Holder extends BaseHolder {

        View itemView;

        ImageView ivLogo;
        ImageView ivPic;
        TextView tvName;
        ImageView ivIsVip;
        TextView tvAddress;
        CheckBox cbAtt;

        public Holder(View view) {
            super(view);
            this.itemView = view;

            ivLogo = view.findViewById(R.id.iv_logo);
            ivPic = view.findViewById(R.id.iv_pic);
            tvName = view.findViewById(R.id.tv_name);
            ivIsVip = view.findViewById(R.id.iv_is_vip);
            tvAddress = view.findViewById(R.id.tv_address);
            cbAtt = view.findViewById(R.id.cb_att);
        }

        @Override
        public void initData(final YogaStudioData data, final int position) {

            String images = data.getImages();
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(UIUtils.dip2px(10)));
            // Only the first entry of the comma-separated images string is used, so "a.jpg,b.jpg"
            // loads "a.jpg". A null string loads an empty string instead.
            Glide.with(UIUtils.getContext())
                    .load(images != null ? images.split(",")[0] : "")
                    .placeholder(R.mipmap.sudio_no_pic)
                    .apply(options)
                    .into(ivPic);

            Glide.with(UIUtils.getContext())
                    .load(data.getLogo())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.avatar_no_pic)
                    .into(ivLogo);

            tvName.setText(data.getName());
            // The badge shows only when vip is exactly 1; any other value hides it.
            ivIsVip.setVisibility(data.getVip() == 1 ? View.VISIBLE : View.GONE);
            tvAddress.setText(data.getAddress());

            // A collect status of 1 shows as checked with the collected label. Any other value
            // shows as unchecked with the add label.
            cbAtt.setChecked(data.getCollectStatus() == 1);
            cbAtt.setText(data.getCollectStatus() == 1 ? "已收藏" : "+ 收藏");

            // The touch is consumed so the checkbox state is only changed by the listener
            cbAtt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The callback fires once per gesture, on ACTION_UP. The checkbox is passed
                    // along so the listener can set its checked state and text.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemCheck(position, cbAtt);
                        }
                    }
                    return true;
                }
            });
        }
    }

    public class TextHolder extends BaseHolder {

        View itemView;

        public TextHolder(View view) {
            super(view);
            this.itemView = view;
        }

        /**
         * Header rows show only the distance text; a titleDis of 500 reads "距离你500m".
         */
        @Override
        public void initData(YogaStudioData data, int position) {

            ((TextView) itemView).setText("距离你" + data.getTitleDis() + "m");
        }
    }

    /**
     * This lets onBindViewHolder call initData without knowing which of the two row types the
     * holder is.
     */
    public abstract class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View itemView) {
            super(itemView);
        }

        public abstract void initData(YogaStudioData data, int position);
    }


    public interface OnItemClickListener {
        void onItemClick(int position, View itemView);

        /**
         * This receives the checkbox itself, so the implementation is what sets its checked state
         * and label.
         */
        void onItemCheck(int position, CheckBox checkBox);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
