/*
 * Lists followed users as rows with an avatar, a name, fan and post counts, a VIP badge and a
 * follow box. onBindViewHolder wires the row tap and then calls Holder.initData, which fills the
 * row and wires the follow box. Both taps only report the bound position to listeners the owner
 * sets, and the adapter never changes the data itself.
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
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.AttUserData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AttTeacherListAdapter extends RecyclerView.Adapter<AttTeacherListAdapter.Holder> {

    private List<AttUserData.RecordsBean> mList;
    private OnItemClickListener onItemClickListener;
    private OnItemAttClickListener onItemAttClickListener;

    public AttTeacherListAdapter(List<AttUserData.RecordsBean> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_att_teacher_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int i) {
        // The position i is captured when the row is bound and is passed unchanged on each tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(i, view);
                }
            }
        });
        holder.initData(mList.get(i), i);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemAttClickListener(OnItemAttClickListener onItemAttClickListener) {
        this.onItemAttClickListener = onItemAttClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder{

        private View itemView;
        private ImageView ivUserAvatar;
        private TextView tvNickname;
        private TextView tvFensiCount;
        private ImageView ivIsVip;
        private CheckBox btnAtt;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivUserAvatar = itemView.findViewById(R.id.iv_user_avatar);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvFensiCount = itemView.findViewById(R.id.tv_fensi_count);
            ivIsVip = itemView.findViewById(R.id.iv_is_vip);
            btnAtt = itemView.findViewById(R.id.btn_att);
        }

        public void initData(AttUserData.RecordsBean data, final int postion) {
            Glide.with(UIUtils.getContext()).load(data.getImageUrl()).
                    placeholder(R.mipmap.avatar_no_pic).apply(RequestOptions.bitmapTransform(new
                    CircleCrop())).
                    into(ivUserAvatar);
            String nickname = data.getNickName();
            // A missing or blank nickname is replaced with a fixed default name.
            tvNickname.setText(nickname==null || TextUtils.isEmpty(nickname.trim()) ? "瑜伽伴侣":nickname);
            // For example, fansCount 12 and postCount 3 produce "12粉丝，3动态".
            tvFensiCount.setText(data.getFansCount() +"粉丝，" + data.getPostCount() + "动态");
            ivIsVip.setVisibility(data.getVip() == 1?View.VISIBLE:View.GONE);
            LoginData user = UserInfoConstants.getUser();
            // A missing user counts as "not mine". data.getLogin() must be non-null, because
            // equals is called on it.
            boolean isNotMine = user == null || !data.getLogin().equals
                    (user.getLoginMobileUserVo().getLogin());
            btnAtt.setVisibility(isNotMine?View.VISIBLE:View.INVISIBLE);
            // Disabled as well as hidden: a disabled view does not call its OnTouchListener, so
            // the user's own row cannot report a follow tap.
            btnAtt.setEnabled(isNotMine);
            btnAtt.setChecked(data.getStatus()==1);
            btnAtt.setText(data.getStatus()==1?"已关注":"+ 关注");
            // Returning true consumes every touch, so the box never toggles itself and its state
            // comes only from setChecked above. The bound position is reported on ACTION_UP.
            btnAtt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()){
                        case MotionEvent.ACTION_UP:
                            if (onItemAttClickListener != null) {
                                onItemAttClickListener.onItemAttClick(postion, btnAtt);
                            }
                            break;
                    }
                    return true;
                }
            });
        }
    }
}
