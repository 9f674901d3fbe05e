/*
 * Lists replies under a comment, one item_child_comment_list row per ReplyListBean. Each row shows
 * the nickname, or a fixed fallback, and the content. A delete action shows only on replies whose
 * user id matches the logged-in user from UserInfoConstants. Taps on the row and on delete go to a
 * single OnItemClickListener together with the bound position.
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
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.CommentData;
import cn.gartebex.yoga.entity.LoginData;

import java.util.List;

public class ChildCommentListAdapter extends RecyclerView.Adapter<ChildCommentListAdapter.Holder> {
    private List<CommentData.ReplyListBean> mList;
    private OnItemClickListener onItemClickListener;

    public ChildCommentListAdapter(List<CommentData.ReplyListBean> mList) {
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_child_comment_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.initData(mList.get(position), position);
        // The row click listener is set here rather than in the holder. It is replaced on every
        // bind, so it always carries the current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        private TextView tvNickname;
        private ImageView ivIsVip;
        private TextView tvContent;
        private TextView tvDelete;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            ivIsVip = itemView.findViewById(R.id.iv_is_vip);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }

        public void initData(CommentData.ReplyListBean replyListBean, final int position) {
            // 昵称
            String nickName = replyListBean.getNickName();
            // A null or blank name falls back to a fixed label, and other names are trimmed.
            tvNickname.setText(nickName == null || TextUtils.isEmpty(nickName.trim()) ? "瑜伽伴侣" : nickName.trim());
            // 是否显示会员标识
            ivIsVip.setVisibility(View.GONE);
            // 内容
            tvContent.setText(replyListBean.getContent());
            // 是否发布者，如果是则可以删除
            LoginData user = UserInfoConstants.getUser();
            // userId stays null when no one is logged in, so the equals check below is false and
            // delete is hidden.
            String userId = null;
            if (user != null) {
                userId = user.getLoginMobileUserVo().getLogin();
            }
            // Delete is visible only when the reply's user id equals the login from the current
            // user's LoginMobileUserVo.
            tvDelete.setVisibility(!replyListBean.getUserId().equals(userId) ? View.GONE : View.VISIBLE);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemDelete(position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);

        void onItemDelete(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
