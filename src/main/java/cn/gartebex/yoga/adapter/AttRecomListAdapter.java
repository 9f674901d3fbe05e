/*
 * Shows a feed of posts as RecyclerView rows, each with the author's avatar and name, the post
 * text, its images, a follow box, a like box, a comment count and a delete action.
 * onBindViewHolder hands each record to Holder.initData, which fills the row and wires the like,
 * author and single-image taps, then wires the text, follow and reply taps itself. Follow, reply,
 * text, delete and image taps only report a position or an image list to listeners the owner
 * registers. The like tap instead calls AppApi.likeBbs directly and, on success, updates both the
 * record and the row. The logged-in user is read once at construction and again on every bind.
 */
package cn.gartebex.yoga.adapter;

import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.callback.OnItemAttClickListener;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.StaggeredItemDecoration;
import cn.gartebex.yoga.entity.AttMsgData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.UserViewInfo;
import cn.gartebex.yoga.http.AppApi;
import cn.gartebex.yoga.ui.activity.find.IntroUserActionsActivity;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttRecomListAdapter extends RecyclerView.Adapter<AttRecomListAdapter.Holder> {

    /**
     * The records shown, kept as the reference passed in; a null list gives zero rows.
     */
    private List<AttMsgData.RecordsBean> mList;
    private OnItemClickListener onItemClickListener;
    private OnItemAttClickListener onItemAttClickListener;
    private OnItemReplyClickListener onItemReplyClickListener;
    private OnItemDeleteListener onItemDeleteListener;
    /**
     * Read once at construction and used in initData to hide the follow box on the user's own
     * posts; null when no one was logged in at that time.
     */
    private final LoginData user;
    private AppApi appApi;
    /**
     * Holds only the latest like request, because each like tap replaces it.
     */
    private Call<Result<Boolean>> likeBbsCall;
    /**
     * When false, taps on a row's user area are ignored instead of opening that user's page.
     */
    private boolean allowClickAvator = true;
    private OnItemImgPreviewListener onItemImgPreviewListener;

    public AttRecomListAdapter(List<AttMsgData.RecordsBean> mList, AppApi appApi) {
        this.mList = mList;
        this.user = UserInfoConstants.getUser();
        this.appApi = appApi;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_att_recom_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int i) {
        // Rows are recycled, so all listeners are set again on every bind. They read the row's
        // position at tap time, so a row removed above does not shift them onto another post.
        holder.initData(mList.get(i), i);
        // The tap goes to the inner expandable_text view rather than the whole row, and the
        // position is read when the tap happens.
        holder.tvRecoms.findViewById(R.id.expandable_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), view);
                }
            }
        });
        // Returning true consumes every touch, so the CheckBox never toggles itself and its
        // checked state changes only through setChecked in initData. Only ACTION_UP is reported,
        // once per tap.
        holder.cbAtt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_UP:
                        if (onItemAttClickListener != null) {
                            onItemAttClickListener.onItemAttClick(holder.getAdapterPosition(), holder.cbAtt);
                        }
                        break;
                }
                return true;
            }
        });
        // Reply taps pass the reply area along with the position, so the listener has a view to
        // work with.
        holder.llReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemReplyClickListener != null) {
                    onItemReplyClickListener.onItemReplyClick(holder.getAdapterPosition(), holder.llReply);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemAttClickListener(OnItemAttClickListener onItemAttClickListener) {
        this.onItemAttClickListener = onItemAttClickListener;
    }

    /**
     * Splits a comma-separated image string into entries. Null, empty or blank input gives an
     * empty list. "a.jpg,b.jpg" gives two entries, and "a.jpg," gives one because String.split
     * drops trailing empty strings. ",a.jpg" gives an empty first entry, and entries are not
     * trimmed.
     */
    public List<String> getData(String keyImgs){
        List<String> imgDatas = new ArrayList<>();
        if (keyImgs == null || TextUtils.isEmpty(keyImgs.trim())) {
            return imgDatas;
        }
        String[] images = keyImgs.split(",");
        for (int i=0; i<images.length; i++) {
            imgDatas.add(images[i]);
        }
        return imgDatas;
    }

    public class Holder extends RecyclerView.ViewHolder{
        private View itemView;
        private ExpandableTextView tvRecoms;
        private RecyclerView rcvRecomPicsList;
        private ImageView ivAvatar;
        private ImageView ivIsVip;
        private TextView tvNickname;
        private TextView tvPublishDate;
        private CheckBox cbAtt;
        private LinearLayout llReply;
        private LinearLayout llShare;
        private LinearLayout llCollect;
        private TextView tvCommentNum;
        private CheckBox ivIsDianzan;
        private TextView tvLikeNum;
        private FrameLayout flUserActions;
        /**
         * Created at most once per holder, so rebinding a recycled row does not stack another
         * decoration on the image grid.
         */
        private StaggeredItemDecoration staggeredItemDecoration;
        private ImageView ivRecomPics;
        private TextView tvDelete;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvRecoms = itemView.findViewById(R.id.tv_recoms);
            rcvRecomPicsList = itemView.findViewById(R.id.rcv_recom_pics_list);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivIsVip = itemView.findViewById(R.id.iv_is_vip);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvPublishDate = itemView.findViewById(R.id.tv_publish_date);
            cbAtt = itemView.findViewById(R.id.cb_att);
            llShare = itemView.findViewById(R.id.ll_share);
            llReply = itemView.findViewById(R.id.ll_reply);
            llCollect = itemView.findViewById(R.id.ll_collect);
            tvCommentNum = itemView.findViewById(R.id.tv_comment_num);
            ivIsDianzan = itemView.findViewById(R.id.iv_is_dianzan);
            tvLikeNum = itemView.findViewById(R.id.tv_like_num);
            flUserActions = itemView.findViewById(R.id.fl_user_actions);
            ivRecomPics = itemView.findViewById(R.id.iv_recom_pics);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }

        public void initData(final AttMsgData.RecordsBean data, final int postion) {
            String nickname = data.getNickName();
            // A missing or blank nickname is replaced with a fixed default name.
            tvNickname.setText(new SpannableString(nickname==null || TextUtils.isEmpty(nickname.trim()) ? "瑜伽伴侣":nickname));
            Glide.with(UIUtils.getContext()).load(data.getImageUrl()).
                    placeholder(R.mipmap.avatar_no_pic).apply(RequestOptions.bitmapTransform(new CircleCrop())).
                    into(ivAvatar);
            // Only a vip value of 1 shows the badge; any other value hides it.
            ivIsVip.setVisibility(data.getVip() == 1 ? View.VISIBLE : View.GONE);
            tvRecoms.setText(new SpannableString(data.getContentTxt()));
            ((TextView)tvRecoms.findViewById(R.id.expand_collapse)).getPaint().setFakeBoldText(true);
            tvPublishDate.setText(data.getCreatedDate());
            final LoginData user = UserInfoConstants.getUser();
            // A missing user counts as "not mine", so signed-out viewers see the follow box.
            // data.getLogin() must be non-null, because equals is called on it.
            final boolean isNotMine = user == null || !data.getLogin().equals
                    (user.getLoginMobileUserVo().getLogin());
            cbAtt.setVisibility(isNotMine?View.VISIBLE:View.INVISIBLE);
            // Status 1 means followed and sets both the checked state and the label; any other
            // value shows the unfollowed state.
            cbAtt.setChecked(data.getStatus()==1);
            cbAtt.setText(data.getStatus()==1?"已关注":"+ 关注");
            tvCommentNum.setText(String.valueOf(data.getCommentNum()));
            tvLikeNum.setText(String.valueOf(data.getLikeNum()));
            ivIsDianzan.setChecked(data.getLikeStatus() == 1);
            // The tag records which post this row currently shows, so the like response can check
            // it before it touches the views. By then the row may have been rebound to another
            // post.
            ivIsDianzan.setTag(data);
            // Consumes every touch and acts only on ACTION_UP. The user checked here is the one
            // read during this bind, not the adapter's field.
            ivIsDianzan.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            if (user != null) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("id", data.getId());
                                // toggles the like: 1 to like, 0 to cancel
                                final int operateflag = 1 - data.getLikeStatus();
                                params.put("operateflag", operateflag);
                                likeBbsCall = appApi.likeBbs(user.getToken(), params);
                                likeBbsCall.enqueue(new Callback<Result<Boolean>>() {
                                    @Override
                                    public void onResponse(Call<Result<Boolean>> call, Response<Result<Boolean>> response) {
                                        // A non-2xx HTTP reply gives a generic failure toast; a
                                        // 2xx reply with isSuccess false shows the server's
                                        // message instead.
                                        if (response.isSuccessful()) {
                                            Result<Boolean> result = response.body();
                                            if (result.isSuccess()) {
                                                // Local state takes the sent flag only on a successful
                                                // result. The count moves the same way: status 0 with
                                                // likeNum 5 becomes status 1 with likeNum 6, and status 1
                                                // with likeNum 6 becomes status 0 with likeNum 5.
                                                if (data.getLikeStatus() != operateflag) {
                                                    data.setLikeStatus(operateflag);
                                                    data.setLikeNum(operateflag == 1 ?
                                                            data.getLikeNum() + 1 : data.getLikeNum() - 1);
                                                }
                                                // The toast prefix follows the new status, so it
                                                // reads as a cancel message only when the post is
                                                // now unliked.
                                                ToastUtil.showSafeToast((data.getLikeStatus() == 1
                                                        ? "" : "取消") + "点赞成功");
                                                if (ivIsDianzan.getTag() == data) {
                                                    ivIsDianzan.setChecked(data.getLikeStatus() == 1);
                                                    tvLikeNum.setText(String.valueOf(data.getLikeNum()));
                                                }
                                            } else {
                                                ToastUtil.showSafeToast(result.getMessage());
                                            }
                                        } else {
                                            ToastUtil.showSafeToast("点赞失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Result<Boolean>> call, Throwable t) {
                                        // Network or conversion failures leave the record and the
                                        // row unchanged.
                                        ToastUtil.showSafeToast("点赞失败");
                                    }
                                });
                            } else {
                                // Without a logged-in user, no request is sent at all.
                                ToastUtil.showSafeToast("请先登录");
                            }
                            break;
                    }
                    return true;
                }
            });
            // The author area opens that author's page, passing the post's login as "userId".
            flUserActions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (allowClickAvator) {
                        Intent intent = new Intent(UIUtils.getContext(), IntroUserActionsActivity.class);
                        intent.putExtra("userId", data.getLogin());
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    }
                }
            });
            // Delete shows only on the user's own posts, so it is hidden on every row when no one
            // is signed in.
            tvDelete.setVisibility(isNotMine?View.GONE:View.VISIBLE);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemDeleteListener != null) {
                        // The holder's position is read at tap time rather than captured when the
                        // row is bound.
                        onItemDeleteListener.onItemDelete(getAdapterPosition(), tvDelete);
                    }
                }
            });
            // When the adapter had a user at construction, this replaces the visibility set above:
            // own posts get GONE instead of INVISIBLE, and others get VISIBLE. If that user is
            // null, the earlier result stands.
            if (AttRecomListAdapter.this.user != null) {
                boolean isMyPost = AttRecomListAdapter.this.user.getLoginMobileUserVo().
                        getLogin().equals(data.getLogin());
                cbAtt.setVisibility(isMyPost?View.GONE:View.VISIBLE);
            }
            final List<String> imgDatas = AttRecomListAdapter.this.getData(data.getContentImg());
            if (imgDatas.size() > 0) {
                // Two or more images go into a three-column staggered grid, and exactly one image
                // uses the single ImageView.
                if (imgDatas.size() > 1) {
                    ivRecomPics.setVisibility(View.GONE);
                    rcvRecomPicsList.setVisibility(View.VISIBLE);
                    if (staggeredItemDecoration == null) {
                        staggeredItemDecoration = new StaggeredItemDecoration(UIUtils.dip2px(2),
                                UIUtils.dip2px(2), imgDatas.size(), 3);
                        rcvRecomPicsList.addItemDecoration(staggeredItemDecoration);
                    }
                    // The layout manager and adapter are replaced on every bind, so the grid shows
                    // this record's images and not those of a recycled row.
                    rcvRecomPicsList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    rcvRecomPicsList.setAdapter(new RecomPicsListAdapter(imgDatas));
                } else {
                    rcvRecomPicsList.setVisibility(View.GONE);
                    ivRecomPics.setVisibility(View.VISIBLE);
                    Glide.with(UIUtils.getContext()).load(imgDatas.get(0)).into(ivRecomPics);
                    ivRecomPics.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The preview list is built at tap time from the captured imgDatas,
                            // and index 0 is passed because the list holds just this one image.
                            final List<UserViewInfo> userViewInfos = new ArrayList<>();
                            for (String imgData : imgDatas) {
                                userViewInfos.add(new UserViewInfo(imgData));
                            }
                            if (onItemImgPreviewListener != null) {
                                onItemImgPreviewListener.onItemPreview(userViewInfos, 0, view);
                            }
                        }
                    });
                }
            } else {
                // With no images, both views are hidden, so a recycled row shows none from its
                // previous post.
                rcvRecomPicsList.setVisibility(View.GONE);
                ivRecomPics.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemReplyClickListener(OnItemReplyClickListener onItemReplyClickListener) {
        this.onItemReplyClickListener = onItemReplyClickListener;
    }

    /**
     * Reports a reply tap with the row position and the reply area view.
     */
    public interface OnItemReplyClickListener{
        void onItemReplyClick(int position, View view);
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    /**
     * Reports a delete tap with the row position and the delete view.
     */
    public interface OnItemDeleteListener{
        void onItemDelete(int postion, View view);
    }

    /**
     * Returns the most recent like request, or null before any like tap.
     */
    public Call<Result<Boolean>> getLikeBbsCall() {
        return likeBbsCall;
    }

    public void setAllowClickAvator(boolean allowClickAvator) {
        this.allowClickAvator = allowClickAvator;
    }

    public void setOnItemImgPreviewListener(OnItemImgPreviewListener onItemImgPreviewListener) {
        this.onItemImgPreviewListener = onItemImgPreviewListener;
    }

    /**
     * Receives the images to preview, the index to open at and the tapped view.
     */
    public interface OnItemImgPreviewListener {
        void onItemPreview(List<UserViewInfo> userViewInfos, int position, View view);
    }
}
