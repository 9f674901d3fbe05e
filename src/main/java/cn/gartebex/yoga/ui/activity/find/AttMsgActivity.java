/*
 * Shows one post in detail and its paged comments, and lets the user like it, follow its author
 * and add comments. initData takes the post id from the launching intent, loads the post details,
 * binds the header views, and wires the like, follow and image-preview handlers inside that
 * response. It then starts comment paging through refreshCommentData, which shares pageParams and
 * the records list with publishMsg. Like, follow and comment successes update attendDetailData and
 * the views, then post EventBus events. onDestroy cancels any executed call.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.CommentListAdapter;
import cn.gartebex.yoga.adapter.RecomPicsListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnItemClickListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.decoration.StaggeredItemDecoration;
import cn.gartebex.yoga.entity.AttendDetailData;
import cn.gartebex.yoga.entity.CommentData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.UserViewInfo;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.entity.param.PublishCommentParams;
import cn.gartebex.yoga.event.AttentionEvent;
import cn.gartebex.yoga.event.CommentNumChangeEvent;
import cn.gartebex.yoga.event.IntroCityEvent;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.event.RecommendLikeEvent;
import cn.gartebex.yoga.ui.activity.utils.DragPhotoActivity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.InputTextMsgDialog;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttMsgActivity extends BaseActivity {
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.footer)
    ClassicsFooter footer;
    @BindView(R.id.ll_reply)
    LinearLayout llReply;
    @BindView(R.id.rcv_child_comment_list)
    RecyclerView rcvChildCommentList;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_publish_date)
    TextView tvPublishDate;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.iv_recom_pics)
    ImageView ivRecomPics;
    @BindView(R.id.tv_recoms)
    TextView tvRecoms;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_isVip)
    ImageView ivIsVip;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.btn_att)
    CheckBox btnAtt;
    @BindView(R.id.iv_is_dianzan)
    CheckBox cbIsDianzan;
    @BindView(R.id.et_username)
    TextView etUsername;
    @BindView(R.id.linear_phone_user)
    LinearLayout linearPhoneUser;
    @BindView(R.id.rcv_recom_pics_list)
    RecyclerView rcvRecomPicsList;
    /**
     * Post id read from the "id" intent extra. It is used for the detail request, for comment
     * paging and as the data id of new comments.
     */
    private String id;
    /**
     * Paging state shared by refreshCommentData and publishMsg. refreshCommentData advances its
     * page index before each request, and publishMsg resets the index to 0 to reload from the
     * first page.
     */
    private PageParams pageParams;
    /**
     * Comments shown by commentListAdapter. It stays null until the first successful page, which
     * becomes this list. Later pages are appended to it, or replace its contents when page 1 is
     * reloaded.
     */
    private List<CommentData.Comment> records;
    private CommentListAdapter commentListAdapter;
    /**
     * Each of these Call fields holds the latest request of its kind, so onDestroy can cancel it.
     */
    private Call<Result<CommentData>> userCompentByParamsCall;
    private Call<Result<AttendDetailData>> attendDetailCall;
    /**
     * Post details from the last successful detail response. The like, follow and comment handlers
     * read and update its status and count fields, so they are only wired after it is set.
     */
    private AttendDetailData attendDetailData;
    private Call<Result<Boolean>> likeBbsCall;
    private Call<Result<String>> publishCommentCall;
    /**
     * Created once, so the image grid never gets a second spacing decoration even if the
     * multi-image branch runs again.
     */
    private StaggeredItemDecoration staggeredItemDecoration;
    private Call<Result<String>> attendCall;


    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_att_msg;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSystemUiMode(5);
        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The token is sent only when a user is logged in. A guest sends null, and the detail call
        // is still made.
        id = getIntent().getStringExtra("id");
        final LoginData user = UserInfoConstants.getUser();
        attendDetailCall = appApi.attendDetail(user == null ? null : user.getToken(), id);
        attendDetailCall.enqueue(new Callback<Result<AttendDetailData>>() {
            @Override
            public void onResponse(Call<Result<AttendDetailData>> call, Response<Result<AttendDetailData>> response) {
                if (response.isSuccessful()) {
                    Result<AttendDetailData> result = response.body();
                    // Every view binding and handler below is set only on a successful result. On
                    // any other response, and on network failure, the header stays unbound.
                    if (result.isSuccess()) {
                        attendDetailData = result.getData();

                        Glide.with(UIUtils.getContext()).load(attendDetailData.getImageUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.avatar_no_pic).into(ivAvatar);
                        // getVip() of 1 shows the badge. Any other value hides it.
                        ivIsVip.setVisibility(attendDetailData.getVip() == 1 ? View.VISIBLE : View.GONE);
                        tvNickname.setText(attendDetailData.getNickName());
                        tvPublishDate.setText(attendDetailData.getCreatedDate());
                        // A status of 1 means the author is already followed. Text and checked
                        // state are both derived from it, so they start out in agreement.
                        btnAtt.setText(attendDetailData.getStatus() == 1 ? "已关注" : "+ 关注");
                        btnAtt.setChecked(attendDetailData.getStatus() == 1);
                        // The follow button is hidden when the post's author login equals the
                        // logged-in user's login, so users cannot follow themselves. Guests still
                        // see it and get the login prompt.
                        boolean isShowAttBut = !(user != null && attendDetailData.getLogin().equals(user.getLoginMobileUserVo().getLogin()));
                        btnAtt.setVisibility(isShowAttBut ? View.VISIBLE : View.GONE);
                        tvRecoms.setText(attendDetailData.getContentTxt());
                        tvCommentNum.setText(String.valueOf(attendDetailData.getCommentNum()));
                        tvLikeNum.setText(String.valueOf(attendDetailData.getLikeNum()));
                        String nickName = attendDetailData.getNickName();
                        // Overwrites the nickname set above. A null or whitespace-only name falls
                        // back to the default label.
                        tvNickname.setText(nickName == null || TextUtils.isEmpty(nickName.trim()) ? "瑜伽伴侣" : nickName);
                        // 设置点赞状态
                        cbIsDianzan.setChecked(attendDetailData.getLikeStatus() == 1);
                        // Returning true from onTouch consumes every event, so the CheckBox never
                        // toggles itself. Its checked state changes only after the server confirms
                        // the like.
                        cbIsDianzan.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    if (user == null) {
                                        ToastUtil.showSafeToast("请先登录");
                                        return true;
                                    }
                                    Map<String, Object> likeBbsParams = new HashMap<>();
                                    likeBbsParams.put("id", attendDetailData.getId());
                                    // The flag is the inverse of the current status. Status 0
                                    // sends 1 (like), and status 1 sends 0 (unlike).
                                    likeBbsParams.put("operateflag", 1 - attendDetailData.getLikeStatus());
                                    likeBbsCall = appApi.likeBbs(user.getToken(), likeBbsParams);
                                    likeBbsCall.enqueue(new Callback<Result<Boolean>>() {
                                        @Override
                                        public void onResponse(Call<Result<Boolean>> call, Response<Result<Boolean>> response) {
                                            if (response.isSuccessful()) {
                                                Result<Boolean> result = response.body();
                                                if (result.isSuccess()) {
                                                    // The local status is flipped first because the
                                                    // toast, the checkbox and the count below all read
                                                    // the new value. Example: likeNum 5 with status 0
                                                    // becomes status 1 and count 6.
                                                    attendDetailData.setLikeStatus(1 - attendDetailData.getLikeStatus());     //首先设置点赞状态
                                                    ToastUtil.showSafeToast((attendDetailData.getLikeStatus() == 1 ? "" : "取消") + "点赞成功");
                                                    cbIsDianzan.setChecked(attendDetailData.getLikeStatus() == 1);

                                                    attendDetailData.setLikeNum(attendDetailData.getLikeStatus() == 1 ? attendDetailData.getLikeNum() + 1 : attendDetailData.getLikeNum() - 1);
                                                    tvLikeNum.setText(String.valueOf(attendDetailData.getLikeNum()));
                                                    // Broadcasts the post id and its new like status to
                                                    // other subscribers.
                                                    EventBus.getDefault().post(new RecommendLikeEvent(attendDetailData.getId(), attendDetailData.getLikeStatus()));
                                                } else
                                                    ToastUtil.showSafeToast(result.getMessage());
                                            } else
                                                ToastUtil.showSafeToast("点赞失败");
                                        }

                                        @Override
                                        public void onFailure(Call<Result<Boolean>> call, Throwable t) {
                                            ToastUtil.showSafeToast("点赞失败");
                                        }
                                    });
                                }

                                return true;
                            }
                        });

                        // Uses the same consume-all touch pattern as the like box. The follow
                        // state flips only on a successful response.
                        btnAtt.setOnTouchListener((v, event) -> {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (user == null) {
                                    ToastUtil.showSafeToast("请先登录");
                                    return true;
                                }
                                Map<String, Object> params = new HashMap<>();
                                params.put("userId", attendDetailData.getLogin());
                                // Requests the inverse of the current follow status. This same
                                // params map is read again on success to store the new status.
                                params.put("status", 1 - attendDetailData.getStatus());

                                attendCall = appApi.attend(UserInfoConstants.getUser().getToken(), params);
                                attendCall.enqueue(new Callback<Result<String>>() {
                                    @Override
                                    public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                        if (response.isSuccessful()) {
                                            Result<String> result = response.body();
                                            if (result.isSuccess()) {
                                                //切换关注与非关注状态
                                                btnAtt.setChecked(!btnAtt.isChecked());
                                                ToastUtil.showSafeToast(btnAtt.isChecked() ? "关注成功" : "取消关注成功");
                                                // Stores the status that was sent, so the next tap
                                                // sends its inverse.
                                                attendDetailData.setStatus(Integer.parseInt(params.get("status").toString()));   //设置关注状态
                                                btnAtt.setText(btnAtt.isChecked() ? "已关注" : "+ 关注");
                                                //通知关注列表刷新数据
                                                EventBus.getDefault().post(new AttentionEvent());
                                                EventBus.getDefault().post(new MyUserEvent());
                                                // Carries the author login and the new status,
                                                // alongside the two refresh events above.
                                                EventBus.getDefault().post(new IntroCityEvent(attendDetailData.getLogin(), attendDetailData.getStatus()));

                                            } else
                                                ToastUtil.showSafeToast(result.getMessage());
                                        } else
                                            ToastUtil.showSafeToast("关注失败");
                                    }

                                    @Override
                                    public void onFailure(Call<Result<String>> call, Throwable t) {
                                        ToastUtil.showSafeToast("关注失败");
                                    }
                                });
                            }
                            return true;
                        });

                        // Splits the comma-separated image string. An empty list hides both image
                        // views. Exactly one image uses the single ImageView, and two or more use
                        // the three-column grid.
                        List<String> data = getData(attendDetailData.getContentImg());
                        if (data.size() > 0) {
                            if (data.size() > 1) {//多张图
                                ivRecomPics.setVisibility(View.GONE);
                                rcvRecomPicsList.setVisibility(View.VISIBLE);

                                if (staggeredItemDecoration == null) {
                                    staggeredItemDecoration = new StaggeredItemDecoration(UIUtils.dip2px(2), UIUtils.dip2px(2), data.size(), 3);
                                    rcvRecomPicsList.addItemDecoration(staggeredItemDecoration);
                                }
                                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                                rcvRecomPicsList.setLayoutManager(staggeredGridLayoutManager);
                                RecomPicsListAdapter recomPicsListAdapter = new RecomPicsListAdapter(data);
                                rcvRecomPicsList.setAdapter(recomPicsListAdapter);
                                // Tapping any grid cell opens a numbered previewer over all
                                // images, starting at the tapped position.
                                recomPicsListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {
                                        List<UserViewInfo> userViewInfos = new ArrayList<>();
                                        for (int i = 0; i < data.size(); i++) {
                                            userViewInfos.add(new UserViewInfo(data.get(i)));
                                        }
                                        GPreviewBuilder.from(AttMsgActivity.this)
                                                .setData(userViewInfos)
                                                .setCurrentIndex(position)
                                                .setSingleFling(true)
                                                .setType(GPreviewBuilder.IndicatorType.Number)
                                                .start();
                                    }
                                });
                            } else {//单图
                                rcvRecomPicsList.setVisibility(View.GONE);
                                ivRecomPics.setVisibility(View.VISIBLE);
                                Glide.with(UIUtils.getContext()).load(data.get(0)).into(ivRecomPics);
                                // Sends the tapped view's on-screen position and size to
                                // DragPhotoActivity with index 0 and the full image array. The
                                // launch goes through UIUtils.getContext() with the new-task flag
                                // set.
                                ivRecomPics.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(UIUtils.getContext(), DragPhotoActivity.class);
                                        int[] location = new int[2];
                                        v.getLocationOnScreen(location);
                                        intent.putExtra("left", location[0]);
                                        intent.putExtra("top", location[1]);
                                        intent.putExtra("height", v.getHeight());
                                        intent.putExtra("width", v.getWidth());
                                        intent.putExtra("position", 0);
                                        intent.putExtra("images", data.toArray(new String[data.size()]));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        UIUtils.getContext().startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            rcvRecomPicsList.setVisibility(View.GONE);
                            ivRecomPics.setVisibility(View.GONE);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<Result<AttendDetailData>> call, Throwable t) {

            }
        });
        // Each load-more gesture fetches the next page of comments.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshCommentData(id);
            }
        });
        // Created before the first refreshCommentData call, which reads and advances its page
        // index.
        pageParams = new PageParams(0, 10);
        refreshCommentData(id);

        // The reply bar and the phone-user row open the same dialog. Either one sends its text
        // through publishMsg.
        llReply.setOnClickListener((v) -> {
            InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(AttMsgActivity.this, R.style.dialog_center);
            inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    publishMsg(msg);
                }
            });
            inputTextMsgDialog.show();
        });

        linearPhoneUser.setOnClickListener((v) -> {
            InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(AttMsgActivity.this, R.style.dialog_center);
            inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    publishMsg(msg);
                }
            });
            inputTextMsgDialog.show();
        });
    }

    /**
     * Posts a comment on this post. It returns early, with a login prompt, when no user is logged
     * in.
     */
    private void publishMsg(String msg) {
        if (UserInfoConstants.getUser() == null) {
            ToastUtil.showSafeToast("请先登录");
            return;
        }
        PublishCommentParams publishCommentParams = new PublishCommentParams();
        // Guests are asked to log in above, so getUser() is not null here.
        publishCommentParams.setLogin(String.valueOf(UserInfoConstants.getUser().getLoginMobileUserVo().getLogin()));
        // Comment type "3" matches the type code that refreshCommentData uses when it loads
        // comments for this post.
        publishCommentParams.setCommentType("3");
        publishCommentParams.setDataId(id);
        publishCommentParams.setContent(msg);
        // An empty reply login marks a top-level comment, not a reply to someone.
        publishCommentParams.setReplyLogin("");

        publishCommentCall = appApi.publishComment(UserInfoConstants.getUser().getToken(), publishCommentParams);
        publishCommentCall.enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                if (response.isSuccessful()) {
                    Result result = response.body();
                    if (result.isSuccess()) {
                        ToastUtil.showSafeToast("发布成功");
                        // Resetting to 0 makes the refreshCommentData call below request page 1.
                        // That call then replaces the shown list, so the new comment appears.
                        pageParams.setPageIndex(0);//重新获取评论信息
                        //通知进入是哪一条数据
                        EventBus.getDefault().post(new CommentNumChangeEvent(getIntent().getIntExtra("position", -1),
                                attendDetailData.getId()));
                        // The count is bumped locally instead of being reloaded. The detail
                        // request is not repeated.
                        attendDetailData.setCommentNum(attendDetailData.getCommentNum() + 1);//设置评论数自增1
                        tvCommentNum.setText(String.valueOf(attendDetailData.getCommentNum()));

                        refreshCommentData(id);
                    } else
                        ToastUtil.showSafeToast("发布失败：" + result.getMessage());
                } else ToastUtil.showSafeToast("发布失败，请重试");
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                ToastUtil.showSafeToast("发布失败");
            }
        });
    }

    /**
     * Fetches the next comment page and merges it into records. The index is advanced before the
     * request, so consecutive calls walk through pages 1, 2, 3 and so on.
     */
    private void refreshCommentData(String id) {
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        userCompentByParamsCall = appApi.userCompentByParams(3, id, pageParams);
        userCompentByParamsCall.enqueue(new Callback<Result<CommentData>>() {
            @Override
            public void onResponse(Call<Result<CommentData>> call, Response<Result<CommentData>> response) {
                if (response.isSuccessful()) {
                    Result<CommentData> result = response.body();
                    if (result.isSuccess()) {
                        // Ends the load-more spinner once the result reports success.
                        refreshLayout.finishLoadMore();
                        CommentData data = result.getData();
                        List<CommentData.Comment> records = data.getRecords();
                        // Page 1 with an existing list means a reload after publishing, so the
                        // list is replaced in place and the adapter's data set is notified. On the
                        // very first load, records is still null, so neither branch here touches
                        // it.
                        if (pageParams.getPageIndex() == 1 && AttMsgActivity.this.records != null) {
                            AttMsgActivity.this.records.clear();
                            AttMsgActivity.this.records.addAll(records);
                            commentListAdapter.notifyDataSetChanged();
                        } else {
                            if (AttMsgActivity.this.records != null)
                                AttMsgActivity.this.records.addAll(records);
                        }
                        // The first successful page sets up the list. The received list itself
                        // becomes records, the spacing decoration and layout manager are added
                        // once, and the adapter is built with empty click callbacks.
                        if (commentListAdapter == null) {
                            AttMsgActivity.this.records = records;
                            rcvChildCommentList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), AttMsgActivity.this.records.size()));
                            rcvChildCommentList.setLayoutManager(new LinearLayoutManager(AttMsgActivity.this));
                            commentListAdapter = new CommentListAdapter(AttMsgActivity.this.records, AttMsgActivity.this, false);
                            commentListAdapter.setOnItemClickListener(new CommentListAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int groupPosition, int childPosition, View view) {

                                }

                                @Override
                                public void onItemReply(int position) {

                                }

                                @Override
                                public void onItemDelete(int CPosition, int GPosition) {

                                }
                            });
                            rcvChildCommentList.setAdapter(commentListAdapter);
                        } else {
                            // On later pages, setting the same adapter again makes the list show
                            // the newly appended records.
                            rcvChildCommentList.setAdapter(commentListAdapter);
                        }
                        // Load-more is disabled once every record has been loaded. Example: with a
                        // total of 23 and pages of 10, sizes go 10, 20, 23, and the third page
                        // turns it off.
                        if (AttMsgActivity.this.records.size() == data.getTotal()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<CommentData>> call, Throwable t) {
                // Rolls the page index back, so the next load-more asks for the same page again,
                // and stops the spinner as failed.
                pageParams.setPageIndex(pageParams.getPageIndex() - 1);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    /**
     * Splits the comma-separated image string into a list. Null, empty and whitespace-only input
     * give an empty list. Example: "a.jpg,b.jpg" gives two entries, and "a.jpg" gives one.
     */
    public List<String> getData(String images) {
        List<String> data = new ArrayList<>();
        if (images == null || TextUtils.isEmpty(images.trim())) return data;
        String[] split = images.split(",");
        for (int i = 0; i < split.length; i++) {
            data.add(split[i]);
        }
        return data;
    }

    @Override
    protected void onDestroy() {
        // Only calls that were actually enqueued are cancelled, and their fields are cleared. This
        // runs before super.onDestroy so that pending callbacks do not touch views after the
        // activity is gone.
        if (attendDetailCall != null && attendDetailCall.isExecuted()) {
            attendDetailCall.cancel();
            attendDetailCall = null;
        }
        if (userCompentByParamsCall != null && userCompentByParamsCall.isExecuted()) {
            userCompentByParamsCall.cancel();
            userCompentByParamsCall = null;
        }
        if (likeBbsCall != null && likeBbsCall.isExecuted()) {
            likeBbsCall.cancel();
            likeBbsCall = null;
        }
        if (publishCommentCall != null && publishCommentCall.isExecuted()) {
            publishCommentCall.cancel();
            publishCommentCall = null;
        }
        if (attendCall != null && attendCall.isExecuted()) {
            attendCall.cancel();
            attendCall = null;
        }
        super.onDestroy();
    }
}
