/*
 * Shows teachers from YogaPoolTeacherData in the item_jobs_teacher row layout: a circular avatar,
 * a VIP badge, a nickname and a course text. The list is handed to ItemClickAdapter, and bind
 * passes each item to Holder.initData. initData sets every view on each bind, so recycled rows
 * carry nothing over from earlier items.
 */
package cn.gartebex.yoga.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.entity.YogaPoolTeacherData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * A studio's teachers: avatar, VIP badge, nickname and the courses they teach. Same row as
 * JobsTeacherListAdapter.
 */
public class YogaTeacherListAdapter extends ItemClickAdapter<YogaPoolTeacherData, YogaTeacherListAdapter.Holder> {

    public YogaTeacherListAdapter(List<YogaPoolTeacherData> mList) {
        super(mList);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jobs_teacher, parent, false));
    }

    @Override
    protected void bind(Holder holder, YogaPoolTeacherData data) {
        holder.initData(data);
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivAvatar, ivIsVip;
        TextView tvNickname, tvTypeName;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivIsVip = itemView.findViewById(R.id.iv_isVip);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvTypeName = itemView.findViewById(R.id.tv_type_name);
        }

        public void initData(YogaPoolTeacherData data) {
            // bitmapTransform with CircleCrop crops the avatar into a circle.
            Glide.with(UIUtils.getContext()).load(data.getImageUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivAvatar);
            // The badge shows only when getVip() is exactly 1. Any other value hides it.
            ivIsVip.setVisibility(data.getVip() == 1 ? View.VISIBLE : View.GONE);
            String nickname = data.getNickName();
            // A null, empty or whitespace-only nickname falls back to a fixed default name. Any
            // other nickname is shown untrimmed. For example, "  " trims to empty and gets the
            // default, while " Ann " is shown as " Ann ".
            tvNickname.setText(nickname == null || TextUtils.isEmpty(nickname.trim()) ? "瑜伽伴侣" : nickname);
            String course = data.getCourse();
            // A null course clears the text instead of leaving the previous row's course in place.
            tvTypeName.setText(course != null ? course : "");
        }
    }
}
