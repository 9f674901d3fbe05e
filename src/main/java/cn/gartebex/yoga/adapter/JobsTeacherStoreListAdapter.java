/*
 * Lists a store's teachers in the same row layout as the general teacher list: avatar, VIP badge,
 * nickname and course. It also marks entries whose status is not 0 with a light gray,
 * struck-through name. A tap passes the position to an optional listener.
 */
package cn.gartebex.yoga.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.entity.StoreData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class JobsTeacherStoreListAdapter extends RecyclerView.Adapter<JobsTeacherStoreListAdapter.Holder> {
    private List<StoreData.YogiInfoVoListBean> mList;
    private OnItemClickListener onItemClickListener;

    public JobsTeacherStoreListAdapter(List<StoreData.YogiInfoVoListBean> mList) {
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JobsTeacherStoreListAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jobs_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // The listener captures this bind's position; with none set, taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, v);
            }
        });
        holder.initData(mList.get(position));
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
        ImageView ivAvatar, ivIsVip;
        TextView tvNickname, tvTypeName;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.ivAvatar = itemView.findViewById(R.id.iv_avatar);
            this.ivIsVip = itemView.findViewById(R.id.iv_isVip);
            this.tvNickname = itemView.findViewById(R.id.tv_nickname);
            this.tvTypeName = itemView.findViewById(R.id.tv_type_name);
        }

        public void initData(StoreData.YogiInfoVoListBean yogaTeacherData) {
            // Circle-cropped avatar, with a placeholder while it loads.
            Glide.with(UIUtils.getContext()).load(yogaTeacherData.getImageUrl()).placeholder(R.mipmap.avatar_no_pic).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvatar);
            ivIsVip.setVisibility(yogaTeacherData.getVip() == 1 ? View.VISIBLE : View.GONE);
            String nickname = yogaTeacherData.getNickName();
            // A null or blank nickname falls back to a fixed default label.
            tvNickname.setText(nickname == null || TextUtils.isEmpty(nickname.trim()) ? "瑜伽伴侣" : nickname);
            // Status 0 gives the dark text color; any other status gives the light gray one.
            tvNickname.setTextColor(UIUtils.getColor(yogaTeacherData.getStatus() == 0 ? R.color.color_2e2e2e : R.color.color_D3DBDA));
            // setFlags replaces every paint flag, so both branches include ANTI_ALIAS_FLAG, and
            // the status-0 branch also clears a strike-through left by an earlier bind on a
            // recycled holder.
            tvNickname.getPaint().setFlags(yogaTeacherData.getStatus() == 0 ? Paint.ANTI_ALIAS_FLAG : Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            String teacherTypes = yogaTeacherData.getCourse();
            // A null course shows as empty text.
            tvTypeName.setText(teacherTypes != null ? teacherTypes : "");
        }
    }
}
