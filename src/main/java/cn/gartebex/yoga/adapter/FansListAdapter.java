/*
 * Shows AttUserData.RecordsBean users in item_att_info_list rows with avatar, VIP mark, nickname,
 * date and a follow CheckBox. It takes two separate callbacks: OnItemClickListener for the whole
 * row and OnItemAttClickListener for the follow control, and both receive the position captured
 * when the row was bound. The CheckBox does not change itself on touch; its checked state and
 * label come only from the bound item's status.
 */
package cn.gartebex.yoga.adapter;

import android.text.TextUtils;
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
import cn.gartebex.yoga.callback.OnItemAttClickListener;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.AttUserData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FansListAdapter extends RecyclerView.Adapter<FansListAdapter.Holder> {

    private List<AttUserData.RecordsBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Receives touches on the follow CheckBox, which never reach the row listener because the
     * CheckBox consumes them.
     */
    private OnItemAttClickListener onItemAttClickListener;

    public FansListAdapter(List<AttUserData.RecordsBean> list) {
        mList = list;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_att_info_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener !=null){
                    // Reports the bind-time position, which can go stale after inserts or removals
                    // without a rebind.
                    onItemClickListener.onItemClick(position,v);
                }
            }
        });
        holder.initData(mList.get(position),position);
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivAvatar;
        ImageView ivIsVip;
        TextView tvNickname;
        TextView tvAttDate;
        CheckBox btnAtt;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivIsVip = itemView.findViewById(R.id.iv_is_vip);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvAttDate = itemView.findViewById(R.id.tv_att_date);
            btnAtt = itemView.findViewById(R.id.btn_att);
        }

        public void initData(AttUserData.RecordsBean data,final int position) {

                // Circle-cropped avatar with the default avatar placeholder shown while it loads.
                Glide.with(UIUtils.getContext())
                        .load(data.getImageUrl())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.avatar_no_pic)
                        .into(ivAvatar);
                // Only vip == 1 shows the badge; GONE also removes its space.
                ivIsVip.setVisibility(data.getVip() == 1 ? View.VISIBLE : View.GONE);
                String nickName = data.getNickName();
                // Null, empty or whitespace-only nicknames show 瑜伽伴侣, e.g. "  " trims to empty; a
                // real nickname is shown untrimmed.
                tvNickname.setText(nickName == null || TextUtils.isEmpty(nickName.trim()) ? "瑜伽伴侣" : nickName);
                tvAttDate.setText(data.getCreatedTime());
                // Status 1 gives a checked box labelled 已关注, and any other status gives an
                // unchecked box labelled + 关注.
                btnAtt.setChecked(data.getStatus()==1);
                btnAtt.setText(data.getStatus()==1?"已关注":"+ 关注");

                // Returning true consumes every touch, so the CheckBox never toggles or clicks by
                // itself. Only ACTION_UP calls onItemAttClick, with this bind's position and the
                // CheckBox. Each bind replaces the previous listener.
                btnAtt.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP && onItemAttClickListener != null) {
                            onItemAttClickListener.onItemAttClick(position,btnAtt);
                        }
                        return true;
                    }
                });
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Independent of the row listener; while it is null, touches on the follow CheckBox are
     * swallowed and nothing is reported.
     */
    public void setOnItemAttClickListener(OnItemAttClickListener onItemAttClickListener) {
        this.onItemAttClickListener = onItemAttClickListener;
    }


}
