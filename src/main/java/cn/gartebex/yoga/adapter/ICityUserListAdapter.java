/*
 * Shows users in a list with a round avatar, VIP badge, nickname, fan and post counts and a follow
 * checkbox. Row taps and follow-box taps go to two listeners registered separately, and each gets
 * the position from the bind. The checkbox consumes its own touches, so its checked state changes
 * only when the entry's status changes and the row is bound again.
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

public class ICityUserListAdapter extends RecyclerView.Adapter<ICityUserListAdapter.Holder> {
    private List<AttUserData.RecordsBean> mList;
    private OnItemClickListener onItemClickListener;
    private OnItemAttClickListener onItemAttClickListener;

    public ICityUserListAdapter(List<AttUserData.RecordsBean> mList) {
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icity_user_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Captures the position at bind time; while no listener is set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, v);
            }
        });
        holder.initData(mList.get(position));

        // Returning true for every event keeps the CheckBox from toggling itself. The callback
        // fires only on ACTION_UP, so one tap gives one call, and the box's state is left to
        // initData on the next bind.
        holder.cbAtt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && onItemAttClickListener != null) {
                    onItemAttClickListener.onItemAttClick(position, holder.cbAtt);
                }
                return true;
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

    public void setOnItemAttClickListener(OnItemAttClickListener onItemAttClickListener) {
        this.onItemAttClickListener = onItemAttClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivAvatar, ivIsVip;
        TextView tvNickname, tvJoinNum;
        CheckBox cbAtt;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.ivAvatar = itemView.findViewById(R.id.iv_avatar);
            this.ivIsVip = itemView.findViewById(R.id.iv_isVip);
            this.tvNickname = itemView.findViewById(R.id.tv_nickname);
            this.tvJoinNum = itemView.findViewById(R.id.tv_join_num);
            this.cbAtt = itemView.findViewById(R.id.cb_att);
        }

        public void initData(AttUserData.RecordsBean recordsBean) {
            // The avatar is circle-cropped, and the placeholder shows while it loads.
            Glide.with(UIUtils.getContext()).load(recordsBean.getImageUrl()).placeholder(R.mipmap.avatar_no_pic).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvatar);
            ivIsVip.setVisibility(recordsBean.getVip() == 1 ? View.VISIBLE : View.GONE);
            String nickname = recordsBean.getNickName();
            // A null or whitespace-only nickname falls back to a fixed default label.
            tvNickname.setText(nickname == null || TextUtils.isEmpty(nickname.trim()) ? "瑜伽伴侣" : nickname);
            // The two counts are joined into one string; 12 fans and 3 posts give "12粉丝，3动态".
            tvJoinNum.setText(recordsBean.getFansCount() + "粉丝，" + recordsBean.getPostCount() + "动态");

            // Status 1 shows the box checked with the followed text; any other value shows it
            // unchecked with the follow text.
            cbAtt.setText(recordsBean.getStatus() == 1 ? "已关注" : "+ 关注");
            cbAtt.setChecked(recordsBean.getStatus() == 1);
        }
    }
}
