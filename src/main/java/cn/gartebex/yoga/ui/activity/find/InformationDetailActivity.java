/*
 * Shows one news item, fetched by the id passed in the launching Intent, and manages its paged
 * comment list. initData requests the detail; the success callback fills the header views and
 * hands the HTML body to WebviewUtils, and the first comment page is requested only when that page
 * reports it has finished. Posting, replying, deleting a comment and toggling the collect flag
 * each go through appApi and then patch the fields newsDetail, records and pageParams plus the
 * views. Shared paging state lives in pageParams and commentData, and onDestroy cancels the stored
 * detail, collect, comment-list and comment-posting calls that have already been executed.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.CommentListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.callback.OnDialogListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.CommentData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.NewsDetail;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.UserViewInfo;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.entity.param.PublishCommentParams;
import cn.gartebex.yoga.entity.param.UserCommentDeleteParam;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.event.StoreEvent;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.InputTextMsgDialog;
import cn.gartebex.yoga.ui.widget.dialog.SharedSDKDialogWidget;
import cn.gartebex.yoga.ui.widget.dialog.SureDialogWidget;
import cn.gartebex.yoga.util.FileUtils;
import cn.gartebex.yoga.util.SoftKeyboardUtil;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;
import cn.gartebex.yoga.util.WebviewUtils;
import cn.gartebex.yoga.util.sharesdk.entity.ShareContent;
import cn.gartebex.yoga.util.sharesdk.share.ShareTypeManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//资讯详情
public class InformationDetailActivity extends BaseActivity {
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.iv_is_dianzan)
    CheckBox ivIsDianzan;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_zan_count)
    TextView tvZanCount;
    @BindView(R.id.tv_huifu_count)
    TextView tvHuifuCount;
    /**
     * Renders the item's HTML body; long-pressing an image in it opens a single-image preview.
     */
    @BindView(R.id.web_view)
    WebView webView;
    private WebSettings webSettings;
    /**
     * Item id taken from the "id" Intent extra; it is sent with the detail request, the collect
     * request and every comment request.
     */
    private String id;
    /**
     * Retrofit calls are kept in fields so onDestroy can cancel those still running.
     */
    private Call<Result<NewsDetail>> newsDetailCall;
    private Call<Result<Boolean>> collectCall;
    private Call<Result<CommentData>> userCompentCall;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv_style_list)
    RecyclerView rcvStyleList;
    private Call<Result<String>> publishCommentCall1;
    private Call<Result<String>> publishCommentCall2;
    @BindView(R.id.et_send)
    EditText etSend;
    @BindView(R.id.iv_huifu)
    ImageView ivHuifu;
    @BindView(R.id.ll_store)
    LinearLayout llStore;
    @BindView(R.id.tv_read_num)
    TextView tvReadNum;
    /**
     * Stays null until the detail request succeeds; the share button and the collect checkbox
     * check it and refuse to act while it is null.
     */
    private NewsDetail newsDetail;
    /**
     * Page cursor for the comment list; refreshCommentData increments it before each request, so
     * setting it to 0 makes the next request fetch page 1.
     */
    private PageParams pageParams;
    /**
     * Last page response, whose getTotal drives the load-more limit; onRefresh nulls it so
     * load-more stops until a new page arrives.
     */
    private CommentData commentData;
    /**
     * Backing list shared with commentListAdapter, so clearing it or adding to it changes what the
     * adapter shows. It is null only before the first page arrives, and later resets clear it
     * rather than null it.
     */
    private List<CommentData.Comment> records;
    /**
     * Built once, on the first successful comment page, so the reply and delete handlers are
     * attached only once.
     */
    private CommentListAdapter commentListAdapter;
    private Call<Result<Object>> deleteCommentCall;


    @Override
    protected int getContentView() {
        return R.layout.activity_information_detail;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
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
        headerWidget.setOtherVisible(true);
        headerWidget.setOtherImage(R.mipmap.fenxiang);
        // Share button handler; it does nothing but show a toast until the detail has loaded.
        headerWidget.setOnOtherPressListener(new HeaderWidget.OnOtherPressListener() {
            @Override
            public void onPress(View view) {
                if (newsDetail == null) {
                    ToastUtil.showSafeToast("数据准备中，请等待数据准备完成");
                    return;
                }
                SharedSDKDialogWidget sharedSDKDialogWidget = new SharedSDKDialogWidget();
                // The dialog reports either a share platform, or a null platform together with a
                // position meaning copy-link (1) or collect (2).
                sharedSDKDialogWidget.showLogin(getActivity(), new SharedSDKDialogWidget.OnDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSure(Platform platform, int type, int position) {
                        // Sharing and copying need a logged-in user because the link embeds the
                        // user's id. Without one, LoginActivity is opened with request code 16.
                        LoginData user = UserInfoConstants.getUser();
                        if (user == null) {
                            ToastUtil.showSafeToast("请先登录再分享");
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("position", 1);
                            startActivityForResult(intent, 16);
                            return;
                        }
                        // A platform was chosen: the description prefers the brief introduction
                        // and falls back to the full content when the introduction is null or
                        // empty.
                        if (platform != null) {
                            ShareTypeManager shareTypeManager = new ShareTypeManager(getActivity(), platform);
                            ShareContent shareContent = new ShareContent();
                            shareContent.setTitle(newsDetail.getTitle());
                            String content = newsDetail.getContent();
                            shareContent.setDesc(content);
                            String briefIntroduction = newsDetail.getBriefIntroduction();
                            if (briefIntroduction != null && !TextUtils.isEmpty(briefIntroduction)) {
                                shareContent.setDesc(briefIntroduction);
                            } else {
                                shareContent.setDesc(content);
                            }
                            shareContent.setImgUrl(newsDetail.getCoverUrl());
                            StringBuilder stringBuilder = new StringBuilder();
                            // The link is the base share URL plus userId, contentType=4 and
                            // contentId query parameters. With base B, user 7 and item 42 it reads
                            // B/?userId=7&contentType=4&contentId=42.
                            stringBuilder.append(UIUtils.getBaseShareUrl())
                                    .append("/?userId=")
                                    .append(user.getLoginMobileUserVo().getId())
                                    .append("&contentType=4&contentId=")
                                    .append(newsDetail.getId());
                            shareContent.setUrl(stringBuilder.toString());
                            shareTypeManager.shareShow(type, shareContent, getActivity());
                        } else {
                            // No platform: position 1 puts the same link on the clipboard.
                            if (position == 1) {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append(UIUtils.getBaseShareUrl())
                                        .append("/?userId=")
                                        .append(user.getLoginMobileUserVo().getId())
                                        .append("&contentType=4&contentId=")
                                        .append(newsDetail.getId());
                                UIUtils.clipText(stringBuilder.toString());
                                ToastUtil.showSafeToast("链接复制成功，您可以粘贴到任何地方告诉您的朋友");
                            } else if (position == 2) {
                                // Position 2 only ever adds to the collection; an item already
                                // collected (status 1) is rejected here, because setCollect would
                                // send the opposite flag and remove it.
                                if (newsDetail.getCollectStatus() == 1) {
                                    ToastUtil.showSafeToast("您已收藏，无需再次收藏");
                                    return;
                                }
                                setCollect();
                            }
                        }
                        // The early returns above skip this dismiss, so the dialog stays open
                        // after the login prompt or the already-collected toast.
                        sharedSDKDialogWidget.dismiss();
                    }
                });

            }
        });
    }


    @Override
    protected void initData() {
        // Must be read before any request below, because all of them send this id.
        id = getIntent().getStringExtra("id");
        // The touch listener consumes every event, so the CheckBox never toggles itself. Its
        // checked state changes only in setCollect's success callback, keeping it in step with the
        // server.
        ivIsDianzan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (newsDetail == null) {
                        ToastUtil.showSafeToast("数据未加载");
                        return true;
                    }
                    setCollect();
                }
                // Returning true for every action, not only ACTION_UP, also suppresses the default
                // click handling.
                return true;
            }
        });

        // Sending from the keyboard's Send action posts a top-level comment. Other editor actions
        // return false and fall through to the default handling.
        etSend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = etSend.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showSafeToast("先说点什么再发表吧~");
                        // Blank or whitespace-only input is rejected after trimming, and no
                        // request is made.
                        return false;
                    }
                    // The keyboard is hidden before the login check, so it closes even when the
                    // user is sent to log in.
                    if (SoftKeyboardUtil.isSoftKeyboardOpen(etSend)) {
                        SoftKeyboardUtil.hideSoftInputView(getActivity(), etSend);
                    }
                    if (UserInfoConstants.getUser() == null) {
                        ToastUtil.showSafeToast("请先登录");
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("position", 1);
                        startActivityForResult(intent, 16);
                        return false;
                    }
                    // A top-level comment is marked by replyId 0 and an empty replyLogin; the
                    // reply path in refreshCommentData sends the parent comment's id instead.
                    PublishCommentParams publishCommentParams = new PublishCommentParams();
                    publishCommentParams.setLogin(UserInfoConstants.getUser().getLoginMobileUserVo().getLogin() + "");
                    publishCommentParams.setCommentType("2");
                    publishCommentParams.setDataId(id);
                    publishCommentParams.setContent(content);
                    // Login type 0 maps to user type 0; any other login type maps to 1.
                    publishCommentParams.setUserType(UserInfoConstants.getUser().getLoginType() == 0 ? 0 : 1);
                    publishCommentParams.setReplyId(0);
                    publishCommentParams.setReplyLogin("");
                    publishCommentCall1 = appApi.publishComment(UserInfoConstants.getUser().getToken(), publishCommentParams);
                    publishCommentCall1.enqueue(new Callback<Result<String>>() {
                        @Override
                        public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                            if (response.isSuccessful()) {
                                Result<String> body = response.body();
                                if (body.isSuccess()) {
                                    ToastUtil.showSafeToast("发布成功");
                                    // After a successful post the list is rebuilt from page 1: the
                                    // index is reset to 0 and refreshCommentData moves it to 1.
                                    // The comment count is raised locally rather than re-fetched,
                                    // which relies on newsDetail having loaded.
                                    pageParams.setPageIndex(0);
                                    newsDetail.setCommentsNumber(newsDetail.getCommentsNumber() + 1);
                                    tvHuifuCount.setText(String.valueOf(newsDetail.getCommentsNumber()));
                                    tvCommentNum.setText("评论（" + newsDetail.getCommentsNumber() + "）");
                                    if (records != null) {
                                        records.clear();
                                    }
                                    if (commentListAdapter != null) {
                                        commentListAdapter.notifyDataSetChanged();
                                    }
                                    // The list was cleared and the adapter notified before this
                                    // reload, so old rows vanish at once and the new first page is
                                    // appended into the same list.
                                    refreshCommentData();
                                    etSend.setText("");
                                } else {
                                    ToastUtil.showSafeToast("发布失败：" + body.getMessage());
                                }
                            } else {
                                ToastUtil.showSafeToast("发布失败，请重试");
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<String>> call, Throwable t) {
                            ToastUtil.showSafeToast("发布失败");
                        }
                    });

                    // Returning true marks the Send action as handled whether or not the request
                    // later succeeds.
                    return true;
                }
                return false;
            }
        });


        // Sets the paging cursor; the load-more check divides the server total by getPageSize.
        pageParams = new PageParams(0, 10);

        LoginData user = UserInfoConstants.getUser();
        // The token is optional here; a null token is passed when nobody is logged in, so the
        // detail can be viewed anonymously.
        newsDetailCall = appApi.newsDetail(user == null ? null : user.getToken(), id);

        newsDetailCall.enqueue(new Callback<Result<NewsDetail>>() {
            @Override
            public void onResponse(Call<Result<NewsDetail>> call, Response<Result<NewsDetail>> response) {
                // Only a successful HTTP response whose Result also reports success fills the
                // views; any other outcome leaves newsDetail null and the screen unfilled.
                if (response.isSuccessful()) {
                    Result<NewsDetail> body = response.body();
                    if (body.isSuccess()) {
                        newsDetail = body.getData();

                        // The cover image gets 10dp rounded corners, converted to pixels for the
                        // current screen density.
                        RequestOptions myOptions = RequestOptions.
                                bitmapTransform(new RoundedCorners(UIUtils.dip2px(10)));

                        Glide.with(UIUtils.getContext())
                                .load(newsDetail.getCoverUrl())
                                .apply(myOptions)
                                .placeholder(R.mipmap.video_no_pic)
                                .into(ivPic);
                        tvNewsTitle.setText(newsDetail.getTitle());
                        tvCommentNum.setText("评论（" + newsDetail.getCommentsNumber() + "）");

                        // createdDate must match "yyyy-MM-dd HH:mm:ss"; the time part is dropped
                        // for display.
                        String createdDate = newsDetail.getCreatedDate();
                        try {
                            Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createdDate);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            tvDate.setText(sdf.format(parse));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        tvZanCount.setText(String.valueOf(newsDetail.getFavoritesNumber()));
                        tvHuifuCount.setText(String.valueOf(newsDetail.getCommentsNumber()));
                        tvReadNum.setText("阅读" + newsDetail.getReadNumber() + "次");
                        // Status 1 means collected; any other value shows the box unchecked.
                        ivIsDianzan.setChecked(newsDetail.getCollectStatus() == 1);

                        // 页面加载完成后再加载评论
                        WebviewUtils.load(webView, newsDetail.getContent(), new WebviewUtils.JavascriptInterface() {
                            @Override
                            public void onPageFinished() {
                                refreshCommentData();
                            }

                            @Override
                            public void startPhotoActivity(String url) {

                            }
                        });

                        // The listener is attached only after the detail loads, and it reads the
                        // hit-test result at the moment of the long press.
                        webView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                WebView.HitTestResult result = webView.getHitTestResult();
                                // Only the two image hit types open the preview; the image URL
                                // comes from getExtra and is wrapped as a one-item list starting
                                // at index 0.
                                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                                        result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                    List<UserViewInfo> infos = new ArrayList<>();
                                    UserViewInfo info = new UserViewInfo(result.getExtra());
                                    infos.add(info);
                                    GPreviewBuilder.from(getActivity())
                                            .setData(infos)
                                            .setCurrentIndex(0)
                                            .setSingleFling(true)
                                            .setType(GPreviewBuilder.IndicatorType.Number).start();
                                }
                                // Returning false leaves the WebView's own long-press handling
                                // active even after the preview opens.
                                return false;
                            }
                        });
                    }
                }
            }

            // A failed detail request shows nothing, and the comment list is never loaded because
            // it waits for the page-finished callback.
            @Override
            public void onFailure(Call<Result<NewsDetail>> call, Throwable t) {
            }
        });


        // Pull-to-refresh restarts the comment list from page 1, and load-more fetches the next
        // page while pages remain.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Before any comment page has arrived, or just after a refresh nulled commentData,
                // load-more ends at once.
                if (commentData == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Page count is the total divided by page size, rounded up. With page size 10 and
                // total 25 there are 3 pages: at index 1 or 2 the check passes and the next page
                // loads, while at index 3 it gives 4 > 3, so load-more ends and no-more-data is
                // set.
                if (pageParams.getPageIndex() + 1 > (commentData.getTotal() / pageParams.getPageSize() + (commentData
                        .getTotal() % pageParams.getPageSize() == 0 ? 0 : 1))) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                    return;
                }

                refreshCommentData();

            }

            // Resets everything paging depends on before reloading: the no-more-data flag,
            // commentData, the row list and the page index.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//刷新
                refreshlayout.resetNoMoreData();
                // Nulling commentData makes any load-more triggered during the refresh finish
                // immediately instead of using stale totals.
                commentData = null;
                if (records != null) {
                    records.clear();
                }
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
                pageParams.setPageIndex(0);
                refreshCommentData();
            }
        });
    }

    /**
     * 将html写入本地，并返回file路径
     */
    private String writeToFile(String content) {
        // Wraps the body in a fixed HTML shell and writes it to a single cache file named
        // news.htm, which is replaced on every call.
        String html = getHtmlData(content);
        File file = new File(FileUtils.getCacheDir(), "news.htm");
        // The old file is deleted so createNewFile starts from an empty file each time.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
            bufferedOutputStream.write(html.getBytes());
            bufferedOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even if writing threw, in which case the file may be empty or
        // missing.
        return file.getAbsolutePath();
    }


    /**
     * The viewport meta stops zooming, and the img rule caps images at the screen width while
     * keeping their aspect ratio.
     */
    private static String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}\n" +
                "@font-face {font-family: 'Microsoft YaHei';}</style></head><body>";
        String foot = "</body></html>";
        return head + bodyHTML + foot;
    }


    /**
     * Flips the collect state of the loaded item: operateflag is 1 minus the current status, so
     * status 0 sends 1 and status 1 sends 0. The caller must ensure newsDetail is non-null.
     */
    private void setCollect() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        paramsMap.put("operateflag", 1 - newsDetail.getCollectStatus());
        paramsMap.put("type", 2);
        LoginData user = UserInfoConstants.getUser();
        // Without a logged-in user no request is made and LoginActivity is opened with request
        // code 16.
        if (user == null) {
            ToastUtil.showSafeToast("请先登录");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("position", 1);
            startActivityForResult(intent, 16);
            return;
        }
        collectCall = appApi.setCollect(user == null ? null : user.getToken(), paramsMap);
        collectCall.enqueue(new Callback<Result<Boolean>>() {
            @Override
            public void onResponse(Call<Result<Boolean>> call, Response<Result<Boolean>> response) {
                if (response.isSuccessful()) {
                    Result<Boolean> body = response.body();
                    if (body.isSuccess()) {
                        // The checkbox is toggled only after the server agrees; collectStatus and
                        // the favourites count are then derived from its new state, and the count
                        // moves by +1 or -1.
                        ivIsDianzan.setChecked(!ivIsDianzan.isChecked());
                        ToastUtil.showSafeToast(ivIsDianzan.isChecked() ? "收藏成功" : "取消收藏成功");
                        newsDetail.setCollectStatus(ivIsDianzan.isChecked() ? 1 : 0);
                        newsDetail.setFavoritesNumber(newsDetail.getFavoritesNumber() + (ivIsDianzan.isChecked() ? 1 : -1));
                        tvZanCount.setText(String.valueOf(newsDetail.getFavoritesNumber()));
                        // Both events are posted after a successful toggle, so other screens
                        // subscribed to them can update their user and collection data.
                        EventBus.getDefault().post(new MyUserEvent());
                        EventBus.getDefault().post(new StoreEvent());
                    } else {
                        ToastUtil.showSafeToast("收藏失败：" + body.getMessage());
                    }
                } else {
                    ToastUtil.showSafeToast("收藏失败");
                }
            }

            @Override
            public void onFailure(Call<Result<Boolean>> call, Throwable t) {
                ToastUtil.showSafeToast("收藏失败");
            }
        });
    }


    /**
     * 刷新评论数据
     */
    private void refreshCommentData() {
        // The index is incremented before the request, so a cursor at 0 fetches page 1 and each
        // load-more asks for the page after the last one loaded.
        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        // Comment type 2 is used for the list here, and the same value is sent when posting and
        // deleting comments on this screen.
        userCompentCall = appApi.userCompentByParams(2, id, pageParams);
        userCompentCall.enqueue(new Callback<Result<CommentData>>() {
            @Override
            public void onResponse(Call<Result<CommentData>> call, Response<Result<CommentData>> response) {
                // The refresh indicator is stopped on every response, successful or not, and also
                // in onFailure.
                refreshLayout.finishRefresh();
                if (response.isSuccessful()) {
                    Result<CommentData> body = response.body();
                    if (body.isSuccess()) {
                        commentData = body.getData();
                        List<CommentData.Comment> records = commentData.getRecords();
                        //第一次加载
                        if (InformationDetailActivity.this.records == null) {
                            // First successful page: its list becomes the shared backing list, and
                            // the decoration, layout manager, adapter and item listeners are set
                            // up once here.
                            InformationDetailActivity.this.records = records;

                            // The decoration receives the size of this first page only; pages
                            // appended later do not change that value.
                            rcvStyleList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(10), InformationDetailActivity.this.records.size()));
                            rcvStyleList.setLayoutManager(new LinearLayoutManager(InformationDetailActivity.this));
                            commentListAdapter = new CommentListAdapter(InformationDetailActivity.this.records, InformationDetailActivity.this);
                            rcvStyleList.setAdapter(commentListAdapter);
                            commentListAdapter.setOnItemClickListener(new CommentListAdapter.OnItemClickListener() {
                                @Override
                                public void onItemReply(int position) {
                                    // Replying opens an input dialog; the reply is sent only if a
                                    // user is logged in when the text is submitted, and no login
                                    // screen is opened otherwise.
                                    InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(getActivity(), R.style.dialog_center);
                                    inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                                        @Override
                                        public void onTextSend(String msg) {
                                            if (UserInfoConstants.getUser() == null) {
                                                ToastUtil.showSafeToast("请先登录");
                                                return;
                                            }
                                            // The parent comment is looked up by its adapter
                                            // position when the text is sent, so it is the comment
                                            // then at that position.
                                            CommentData.Comment comment = InformationDetailActivity.this.records.get(position);

                                            PublishCommentParams publishCommentParams = new PublishCommentParams();
                                            publishCommentParams.setLogin(UserInfoConstants.getUser().getLoginMobileUserVo().getLogin() + "");
                                            publishCommentParams.setCommentType("2");
                                            publishCommentParams.setDataId(id);
                                            publishCommentParams.setContent(msg);
                                            publishCommentParams.setReplyLogin("");
                                            publishCommentParams.setUserType(UserInfoConstants.getUser().getLoginType() == 0 ? 0 : 1);
                                            // A reply carries the parent comment's id as replyId;
                                            // top-level posts send 0.
                                            publishCommentParams.setReplyId(comment.getId());
                                            publishCommentCall2 = appApi.publishComment(UserInfoConstants.getUser().getToken(), publishCommentParams);
                                            publishCommentCall2.enqueue(new Callback<Result<String>>() {
                                                @Override
                                                public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                                    if (response.isSuccessful()) {
                                                        Result<String> body = response.body();
                                                        if (body.isSuccess()) {
                                                            ToastUtil.showSafeToast("发布成功");
                                                            newsDetail.setCommentsNumber(newsDetail.getCommentsNumber() + 1);
                                                            tvHuifuCount.setText(String.valueOf(newsDetail.getCommentsNumber()));
                                                            tvCommentNum.setText("评论（" + newsDetail.getCommentsNumber() + "）");
                                                            // On success the list is cleared and reloaded from
                                                            // page 1, just as after a top-level post, and the
                                                            // comment count is raised locally.
                                                            pageParams.setPageIndex(0);
                                                            InformationDetailActivity.this.records.clear();
                                                            commentListAdapter.notifyDataSetChanged();
                                                            refreshCommentData();
                                                        } else {
                                                            ToastUtil.showSafeToast("发布失败：" + body.getMessage());
                                                        }
                                                    } else {
                                                        ToastUtil.showSafeToast("发布失败，请重试");
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<Result<String>> call, Throwable t) {
                                                    ToastUtil.showSafeToast("发布失败");
                                                }
                                            });
                                        }
                                    });
                                    inputTextMsgDialog.show();
                                }

                                @Override
                                public void onItemDelete(int position, int childPosition) {//删除
                                    // Deleting asks for confirmation first; childPosition -1 means
                                    // the top-level comment, and any other value indexes into that
                                    // comment's reply list.
                                    SureDialogWidget sureDialogWidget = new SureDialogWidget();
                                    sureDialogWidget.showLogin(getActivity(), "删除提示", "是否确认删除该动态？", new OnDialogListener() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onSure() {
                                            // The id sent is the top-level comment's own id,
                                            // replaced by the reply's id when a reply was chosen.
                                            CommentData.Comment comment = InformationDetailActivity.this.records.get(position);
                                            int commentID = comment.getId();
                                            //是否是删除内部回复
                                            if (childPosition != -1) {
                                                commentID = comment.getReplyList().get(childPosition).getId();
                                            }
                                            UserCommentDeleteParam userCommentDeleteParam = new UserCommentDeleteParam();
                                            userCommentDeleteParam.setId(commentID);
                                            userCommentDeleteParam.setCommentType(2);
                                            deleteCommentCall = appApi.deleteComment(UserInfoConstants.getUser().getToken(), userCommentDeleteParam);
                                            deleteCommentCall.enqueue(new Callback<Result<Object>>() {
                                                @Override
                                                public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                                    if (response.isSuccessful()) {
                                                        Result<Object> body = response.body();
                                                        if (body.isSuccess()) {
                                                            ToastUtil.showSafeToast("评论删除成功");
                                                            //删除主回复
                                                            if (childPosition == -1) {
                                                                // A top-level deletion removes the row locally and
                                                                // notifies just that one position instead of
                                                                // reloading the page.
                                                                InformationDetailActivity.this.records.remove(position);
                                                                commentListAdapter.notifyItemRangeRemoved(position, 1);
                                                            } else {
                                                                //删除子回复
                                                                comment.getReplyList().remove(childPosition);
                                                                // Removing a reply leaves the parent row in place,
                                                                // so only that row is re-bound.
                                                                commentListAdapter.notifyItemRangeChanged(position, 1);
                                                            }
                                                        } else {
                                                            ToastUtil.showSafeToast(body.getMessage());
                                                        }
                                                    } else {
                                                        ToastUtil.showSafeToast("评论删除失败");
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<Result<Object>> call, Throwable t) {
                                                    ToastUtil.showSafeToast("评论删除失败");
                                                }
                                            });
                                            // The confirmation dialog closes as soon as the
                                            // request is queued, without waiting for its result.
                                            sureDialogWidget.dismiss();
                                        }
                                    });
                                }

                                @Override
                                public void onItemClick(int position, int childPosition, View v) {

                                }
                            });
                        } else {
                            //上一次加载已加载过数据
                            InformationDetailActivity.this.records.addAll(records);
                            // Later pages are appended to the shared list and the adapter is set
                            // again before notifying; the load-more spinner is stopped only on
                            // this path.
                            rcvStyleList.setAdapter(commentListAdapter);
                            commentListAdapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMore();
                        }
                        // Load-more is switched off once the number of rows held equals the server
                        // total, and back on while fewer rows are held.
                        refreshLayout.setEnableLoadMore(InformationDetailActivity.this.records.size() != commentData.getTotal());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<CommentData>> call, Throwable t) {
                // On failure only the refresh indicator is stopped; a failed load-more does not
                // call finishLoadMore here.
                refreshLayout.finishRefresh();
                ToastUtil.showSafeToast("数据加载失败");
            }
        });
    }

    /**
     * Results from LoginActivity (request code 16) get no special handling; only the superclass
     * sees them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the calls are cancelled and before super.onDestroy runs.
        WebviewUtils.destroy(webView);
        if (newsDetailCall != null) {
            // Each stored call is cancelled and its field nulled only if it was already executed;
            // calls never executed keep their field.
            if (newsDetailCall.isExecuted()) {
                newsDetailCall.cancel();
                newsDetailCall = null;
            }
        }
        if (collectCall != null) {
            if (collectCall.isExecuted()) {
                collectCall.cancel();
                collectCall = null;
            }
        }
        if (userCompentCall != null) {
            if (userCompentCall.isExecuted()) {
                userCompentCall.cancel();
                userCompentCall = null;
            }
        }
        if (publishCommentCall1 != null) {
            if (publishCommentCall1.isExecuted()) {
                publishCommentCall1.cancel();
                publishCommentCall1 = null;
            }
        }
        if (publishCommentCall2 != null) {
            if (publishCommentCall2.isExecuted()) {
                publishCommentCall2.cancel();
                publishCommentCall2 = null;
            }
        }
        super.onDestroy();
    }

}
