/*
 * Shows a list of YogaStudioData in two row kinds: items whose isTitle() is true become a plain
 * TextView with a distance heading, and the rest inflate item_employ_list with pictures, name, VIP
 * mark and a collect CheckBox. getItemViewType picks the kind, onCreateViewHolder builds the
 * matching BaseHolder, and onBindViewHolder hands the item to that holder's initData. Both the row
 * click and the CheckBox touch go to the one OnItemClickListener given through
 * setOnItemClickListener, with the adapter position read when the event happens. The list is held
 * by reference and not modified by the adapter.
 */
package cn.gartebex.yoga.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.YogaStudioData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 *  recyclerView 的适配器
 */

public class EmployListAdapter4Prac extends RecyclerView.Adapter<EmployListAdapter4Prac.BaseHolder> {

    /**
     * View type values returned by getItemViewType; onCreateViewHolder treats 0 as a distance
     * heading and any other value as a normal row.
     */
    private final int TYPE_DISTANCE = 0;
    private final int TYPE_NORMAL = 1;
    private List<YogaStudioData> mList;
    /**
     * Shared by every bound row and read at event time; while it is null, row clicks and CheckBox
     * touches do nothing.
     */
    private EmployListAdapter4Prac.OnItemClickListener onItemClickListener;

    public EmployListAdapter4Prac(List<YogaStudioData> list) {
        mList = list;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        if(viewType == TYPE_DISTANCE){
            // Heading rows need no layout file: a bare TextView built in code is the whole item
            // view, and TextHolder casts it back to TextView when binding.
            TextView view = new TextView(parent.getContext());
            holder = new TextHolder(view);
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_employ_list, parent, false);
        holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final EmployListAdapter4Prac.BaseHolder holder, final int position) {
        // The position is read at click time, so the click reports the row's current index even
        // after an earlier row was removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
        // The holder class created for this item's view type decides which initData runs.
        holder.initData(mList.get(position),position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null list never reaches this call, because getItemCount then returns 0 and
        // RecyclerView asks for no positions.
        if(!mList.get(position).isTitle()){
            return TYPE_NORMAL;
        }
        return TYPE_DISTANCE;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Binds a normal studio row; the views are looked up once in the constructor, so binding only
     * sets values on cached views.
     */
    public class Holder extends BaseHolder {
        /**
         * Hides ViewHolder.itemView but refers to the same view passed to super.
         */
        View itemView;
        ImageView ivLogo;
        ImageView ivPic;
        TextView tvName;
        ImageView ivIsVip;
        TextView tvAddress;
        CheckBox cbAtt;


        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            ivLogo = itemView.findViewById(R.id.iv_logo);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvName = itemView.findViewById(R.id.tv_name);
            ivIsVip = itemView.findViewById(R.id.iv_is_vip);
            tvAddress = itemView.findViewById(R.id.tv_address);
            cbAtt = itemView.findViewById(R.id.cb_att);
        }

        @Override
        public void initData(YogaStudioData data, final int position) {
            // Images holds comma-separated entries and only the first is shown, e.g. "a.jpg,b.jpg"
            // loads "a.jpg"; a null value loads an empty string, so the placeholder stays in
            // place.
            String images = data.getImages();
            Glide.with(UIUtils.getContext())
                    .load(images == null ? "" : images.split(",")[0])
                    .placeholder(R.mipmap.sudio_no_pic)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(UIUtils.dip2px(10))))
                    .into(ivPic);
            Glide.with(UIUtils.getContext())
                    .load(data.getLogo())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.avatar_no_pic)
                    .into(ivLogo);
            tvName.setText(data.getName());
            // Status 0 gives the dark name colour; any other status, not only 1, gives the light
            // colour.
            tvName.setTextColor(UIUtils.getColor(data.getStatus() == 0 ? R.color.color_2e2e2e : R.color.color_D3DBDA));
            // setFlags replaces every paint flag, so each bind fully resets any strike-through
            // that a recycled view carries from an earlier item: status 0 keeps only
            // anti-aliasing, and any other status adds strike-through.
            tvName.getPaint().setFlags(data.getStatus() == 0 ? Paint.ANTI_ALIAS_FLAG : Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Only vip == 1 shows the badge; GONE also removes its space from the layout.
            ivIsVip.setVisibility(data.getVip() == 1 ? View.VISIBLE : View.GONE);
            tvAddress.setText(data.getAddress());
            // Checked state and label are both set from collectStatus on every bind, so a recycled
            // row never keeps the previous item's state.
            cbAtt.setChecked(data.getCollectStatus() == 1);
            cbAtt.setText(data.getCollectStatus() == 1 ? "已收藏" : "+ 收藏");
            // The listener returns true for every touch event, so the CheckBox never toggles
            // itself or runs its own click handling. The checked state changes only when the row
            // is bound again. Only ACTION_UP reports to onItemCheck, with the position read at
            // touch time.
            cbAtt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP && onItemClickListener != null) {
                        onItemClickListener.onItemCheck(getAdapterPosition(),cbAtt);
                    }
                    return true;
                }
            });

        }
    }
    /**
     * Common parent that lets onBindViewHolder call initData without knowing which row kind it
     * has; the adapter's generic type requires every holder to extend it.
     */
    public abstract class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View itemView) {
            super(itemView);
        }
        public abstract void initData(YogaStudioData data, int position);
    }
    public class TextHolder extends BaseHolder{
        View itemView;

        public TextHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

        }

        @Override
        public void initData(YogaStudioData data, int position) {
            ((TextView)itemView).setText("距离你"+data.getTitleDis()+"m");
        }
    }
    /**
     * Rows that are already bound read the field on each event, so they use a newly set listener
     * without rebinding.
     */
    public void setOnItemClickListener(EmployListAdapter4Prac.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * onItemCheck passes the CheckBox itself, which the row's touch handler never toggles, so any
     * change to its state or label has to come from outside.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
        void onItemCheck(int position, CheckBox checkBox);
    }

}
