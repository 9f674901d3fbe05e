/*
 * Shows top-level comments, each row with avatar, nickname, VIP badge, date, text and a nested
 * list of its replies. Taps on a row and on its nested ChildCommentListAdapter go to one listener,
 * which receives the comment's position and, for a reply, the reply's index in that comment's
 * reply list. Each bind builds a new child adapter over the comment's replies and sends its
 * callbacks back to this adapter's listener, with the outer position captured. Reply and delete
 * visibility are worked out on every bind, from canReply and from the logged-in user held by
 * UserInfoConstants.
 */
package cn.gartebex.yoga.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.CommentData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Top-level comments, each with its replies in a nested ChildCommentListAdapter. A child position
 * of -1 in the callbacks means the top-level comment itself. canReply false hides the reply
 * action.
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.Holder> {
    /**
     * Held, not copied; a null list gives zero rows.
     */
    private List<CommentData.Comment> mList;
    private Context mContext;
    /**
     * Fixed at construction; the two-argument constructor passes true.
     */
    private boolean canReply;
    private OnItemClickListener onItemClickListener;

    public CommentListAdapter(List<CommentData.Comment> mList, Context mContext) {
        this(mList, mContext, true);
    }

    public CommentListAdapter(List<CommentData.Comment> mList, Context mContext, boolean canReply) {
        this.mList = mList;
        this.mContext = mContext;
        this.canReply = canReply;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // initData receives the position so that the reply, delete and nested-list handlers it
        // installs can report which comment they belong to.
        holder.initData(mList.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // A tap on the row body, outside the reply list, reports the comment itself.
                    onItemClickListener.onItemClick(position, -1, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivAvatar;
        TextView tvNickname;
        ImageView ivIsVip;
        TextView tvDate;
        TextView tvContent;
        TextView tvReply;
        TextView tvDelete;
        RecyclerView rcvChildCommentList;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            ivIsVip = itemView.findViewById(R.id.iv_is_vip);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvReply = itemView.findViewById(R.id.tv_reply);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            rcvChildCommentList = itemView.findViewById(R.id.rcv_child_comment_list);
        }

        public void initData(CommentData.Comment comment, final int position) {
            // The avatar is cropped to a circle by Glide, which replaces any load left on this
            // reused holder.
            Glide.with(UIUtils.getContext())
                    .load(comment.getImageUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivAvatar);
            String nickName = comment.getNickName();
            // A null, empty or blank nickname falls back to the fixed default name. Otherwise the
            // trimmed name is shown, e.g. "  yogi " shows "yogi".
            tvNickname.setText(nickName == null || TextUtils.isEmpty(nickName.trim()) ? "瑜伽伴侣" : nickName.trim());
            // vip 1 shows the badge; any other value hides it.
            ivIsVip.setVisibility(comment.getVip() == 1 ? View.VISIBLE : View.GONE);
            tvDate.setText(comment.getCreatedDate());
            tvContent.setText(comment.getContent());

            // The handler below is set even when the reply action is hidden, but a GONE view
            // receives no taps.
            tvReply.setVisibility(canReply ? View.VISIBLE : View.GONE);
            tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemReply(position);
                    }
                }
            });

            // Only the author, when logged in, may delete the comment.
            LoginData user = UserInfoConstants.getUser();
            // login is null when nobody is logged in, and delete then stays hidden. Because equals
            // is called on login, a null userId on the comment also just hides it.
            String login = user == null ? null : user.getLoginMobileUserVo().getLogin();
            tvDelete.setVisibility(login != null && login.equals(comment.getUserId()) ? View.VISIBLE : View.GONE);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemDelete(position, -1);
                    }
                }
            });

            // Missing or empty replies hide the nested list and detach the adapter left by this
            // holder's previous comment, so a reused row never shows old replies.
            List<CommentData.ReplyListBean> replyList = comment.getReplyList();
            if (replyList == null || replyList.isEmpty()) {
                rcvChildCommentList.setVisibility(View.GONE);
                rcvChildCommentList.setAdapter(null);
                return;
            }
            rcvChildCommentList.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are set on every bind because the holder may just
            // have shown another comment's replies.
            rcvChildCommentList.setLayoutManager(new LinearLayoutManager(mContext));
            ChildCommentListAdapter childAdapter = new ChildCommentListAdapter(replyList);
            childAdapter.setOnItemClickListener(new ChildCommentListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int childPosition, View view) {
                    if (onItemClickListener != null) {
                        // position is the outer comment's index captured in this bind, so the
                        // listener learns both which comment and which reply was tapped.
                        onItemClickListener.onItemClick(position, childPosition, view);
                    }
                }

                @Override
                public void onItemDelete(int childPosition) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemDelete(position, childPosition);
                    }
                }
            });
            rcvChildCommentList.setAdapter(childAdapter);
        }
    }

    /**
     * onItemReply carries only the comment's position. onItemDelete carries no view, unlike
     * onItemClick.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int childPosition, View view);

        void onItemReply(int position);

        void onItemDelete(int position, int childPosition);
    }

    /**
     * The field is read when a tap happens, so a listener set after binding takes effect for both
     * outer rows and nested replies.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
