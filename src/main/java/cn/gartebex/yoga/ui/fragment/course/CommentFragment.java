/*
 * Lists a course's comments page by page and lets the user post, reply to and delete them.
 * refreshCommentData advances the shared page index and fetches one page. On the first data it
 * builds the list, adapter and spacing; on later pages it appends to records. Pull-to-refresh, a
 * successful post and a successful reply all clear records, reset the index to 0 and call it
 * again. The bound DataBuildWidget switches between loading, empty and failure states as requests
 * finish, and each request is kept in a field so onDestroy can cancel whichever have been started.
 */
package cn.gartebex.yoga.ui.fragment.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.adapter.CommentListAdapter;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.base.BaseFragment;
import cn.gartebex.yoga.callback.CourseCommentChangeCallback;
import cn.gartebex.yoga.callback.OnDialogListener;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.decoration.SpacesItemDecoration;
import cn.gartebex.yoga.entity.CommentData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.param.PageParams;
import cn.gartebex.yoga.entity.param.PublishCommentParams;
import cn.gartebex.yoga.entity.param.UserCommentDeleteParam;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.widget.DataBuildWidget;
import cn.gartebex.yoga.ui.widget.InputTextMsgDialog;
import cn.gartebex.yoga.ui.widget.dialog.SureDialogWidget;
import cn.gartebex.yoga.util.SoftKeyboardUtil;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.dbw)
    DataBuildWidget dbw;

    @BindView(R.id.rcv_comment_list)
    RecyclerView rcvCommentList;

    @BindView(R.id.et_send)
    EditText etSend;

    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;

    /**
     * Call for replies posted from the reply dialog; publishCommentCall1 holds the one for
     * top-level comments sent from etSend.
     */
    private Call<Result<String>> publishCommentCall;
    private Call<Result<String>> publishCommentCall1;
    /**
     * The comment page request, replaced on each page load, so onDestroy can cancel only the
     * latest one.
     */
    private Call<Result<CommentData>> userCompentByParamsCall;
    private Call<Result<Object>> deleteCommentCall;


    /**
     * Last page response. It is null before the first one and after a pull-to-refresh, which makes
     * refreshCommentData stop the refresh indicator.
     */
    private CommentData msgData;
    /**
     * Page index shared by every load. refreshCommentData raises it by one before each request, so
     * after a reset to 0 the request asks for page 1.
     */
    private PageParams pageParams;
    private ArrayList<String> mList;
    private CommentListAdapter commentListAdapter;
    /**
     * All loaded comments. Null until the first page with data, then kept and only cleared or
     * appended to. Later loads therefore take the append path and reuse the adapter and decoration
     * built on the first one.
     */
    private List<CommentData.Comment> records;
    /**
     * Created with the record count of the first page and given the new count after each append.
     */
    private SpacesItemDecoration spacesItemDecoration;

    /**
     * 当前课程id
     */
    private String id;
    /**
     * Count shown in the header; it may be set through setCommentNums before the view exists.
     */
    private int commentNum;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.frag_comment);
    }

    @Override
    protected void initData() {

        // Shows the loading state until the first page answers.
        dbw.setLoadingDataVisiable(true);
        dbw.setEmptyListTip("暂时没有吖！\r\n我要去评论~~~");

        refreshLayout.setEnableRefresh(true);

        // refreshCommentData uses this object, which exists only once initData has run.
        pageParams = new PageParams(0, 10);

        // Uses any count passed to setCommentNums before the view was bound.
        tvCommentNum.setText("评论（" + commentNum + "）");
        // Loads the first page if an id arrived through refreshCommentData before the view was
        // ready, since that call only stored the id.
        if (id != null) {
            refreshCommentData(id);
        }

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout1) {
                // Fetches another page while nothing is loaded yet or records hold no more than
                // the reported total, e.g. 10 records against a total of 23. Otherwise the footer
                // is closed and marked as having no more data.
                if (records == null || msgData == null || records.size() <= msgData.getTotal()) {
                    refreshCommentData(id);
                } else {//全部加载完毕
                    refreshLayout1.finishLoadMore();
                    refreshLayout1.setNoMoreData(true);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout1) {
                // Load more may have been turned off after the last page; a refresh starts over,
                // so it is allowed again.
                refreshLayout1.setEnableLoadMore(true);
                // A null msgData makes refreshCommentData stop the refresh indicator. Clearing
                // records in place keeps the existing adapter and decoration for the append path.
                msgData = null;
                if (records != null) {
                    records.clear();
                }
                // Reset to 0; refreshCommentData raises it to 1 before asking.
                pageParams.setPageIndex(0);
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
                dbw.setLoadingDataVisiable(true);
                refreshCommentData(id);
            }
        });


        etSend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action posts; any other action returns false and is
                // left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    String content = etSend.getText().toString().trim();
                    // Whitespace-only text trims to empty and is rejected without a request.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showSafeToast("先说点什么再发表吧~");
                        return false;
                    }

                    if (SoftKeyboardUtil.isSoftKeyboardOpen(etSend)) {
                        SoftKeyboardUtil.hideSoftInputView(getActivity(), etSend);
                    }

                    // Without a logged-in user the login screen is opened with request code 16 and
                    // nothing is sent.
                    LoginData user = UserInfoConstants.getUser();
                    if (user == null) {
                        ToastUtil.showSafeToast("请先登录");
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("position", 1);
                        startActivityForResult(intent, 16);
                        return false;
                    }

                    PublishCommentParams commentParams = new PublishCommentParams();
                    // A top-level comment gets reply id 0 and an empty reply login. userType is 0
                    // when the login type is 0 and 1 for any other type.
                    commentParams.setLogin(String.valueOf(user.getLoginMobileUserVo().getLogin()));
                    commentParams.setCommentType("1");
                    commentParams.setDataId(id);
                    commentParams.setContent(content);
                    commentParams.setReplyLogin("");
                    commentParams.setUserType(UserInfoConstants.getUser().getLoginType() == 0 ? 0 : 1);
                    commentParams.setReplyId(0);//回复id,评论子类id

                    // Kept in publishCommentCall1 so onDestroy can cancel it.
                    publishCommentCall1 = appApi.publishComment(UserInfoConstants.getUser().getToken(), commentParams);
                    publishCommentCall1.enqueue(new Callback<Result<String>>() {
                        @Override
                        public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                            if (response.isSuccessful()) {
                                Result<String> result1 = response.body();
                                if (result1.isSuccess()) {
                                    ToastUtil.showSafeToast("发布成功");

                                    // After a successful post the list is emptied and reloaded
                                    // from page 1. The new comment then shows up through a fresh
                                    // load rather than being inserted locally.
                                    pageParams.setPageIndex(0);
                                    etSend.setText("");
                                    refreshLayout.setEnableLoadMore(true);
                                    if (records != null) {
                                        records.clear();
                                    }

                                    pageParams.setPageIndex(0);
                                    if (commentListAdapter != null) {
                                        commentListAdapter.notifyDataSetChanged();
                                    }

                                    // The hosting activity is told of the new comment only if it
                                    // implements CourseCommentChangeCallback.
                                    if (getActivity() instanceof CourseCommentChangeCallback) {
                                        ((CourseCommentChangeCallback) getActivity()).addCommentNums();
                                    }

                                    // Redraws the header from the commentNum field as it stands.
                                    tvCommentNum.setText("评论（" + commentNum + "）");
                                    dbw.setLoadingDataVisiable(true);
                                    refreshCommentData(id);

                                } else {
                                    ToastUtil.showSafeToast("发布失败：" + result1.getMessage());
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
                    // Consumes the send action once a request is under way.
                    return true;
                }

                return false;
            }
        });


    }


    /**
     * Loads the next page of comments for the course id and merges it into the list. The id is
     * stored first, so a call made before the fragment is attached is picked up by initData. Each
     * call raises the page index before the request: after a reset to 0 it asks for page 1, and
     * the next call asks for page 2.
     */
    public void refreshCommentData(String id) {

        this.id = id;

        // Not attached yet, so only the id is kept.
        if (getContext() == null) {
            return;
        }

        pageParams.setPageIndex(pageParams.getPageIndex() + 1);
        // On a first load or after a refresh reset, the pull indicator is stopped as the request
        // starts rather than when it ends.
        if (msgData == null) {
            refreshLayout.finishRefresh();
        }

        userCompentByParamsCall = appApi.userCompentByParams(1, id, pageParams);
        userCompentByParamsCall.enqueue(new Callback<Result<CommentData>>() {
            @Override
            public void onResponse(Call<Result<CommentData>> call, Response<Result<CommentData>> response) {
                if (response.isSuccessful()) {
                    Result<CommentData> result1 = response.body();
                    // The list is updated only when both the HTTP response and the result report
                    // success. Either failure closes the footer and shows the request-failed
                    // state.
                    if (result1.isSuccess()) {
                        msgData = result1.getData();

                        // Only a load made after data exists closes the load-more footer here.
                        if (records != null && records.size() > 0) {
                            refreshLayout.finishLoadMore();
                        }

                        // A missing result or a total of zero or less shows the empty tip instead
                        // of the list.
                        if (msgData == null || msgData.getTotal() <= 0) {
                            dbw.setLoadingDataVisiable(false);
                            dbw.setEmptyListVisiable(true);
                        } else {

                            List<CommentData.Comment> records1 = msgData.getRecords();

                            // On the first page with data, records takes over the returned list,
                            // and the decoration, layout manager and adapter are set up this one
                            // time.
                            if (records == null) {
                                //初始化
                                records = records1;

                                // Spacing of 10 dp, converted to pixels, given the initial record
                                // count.
                                spacesItemDecoration = new SpacesItemDecoration(UIUtils.dip2px(10), records.size());
                                rcvCommentList.addItemDecoration(spacesItemDecoration);

                                rcvCommentList.setLayoutManager(new LinearLayoutManager(getContext()));
                                commentListAdapter = new CommentListAdapter(records, getActivity());
                                // Row callbacks receive the row position and, for a reply, its
                                // child position; a child position of -1 means the top-level
                                // comment itself.
                                commentListAdapter.setOnItemClickListener(new CommentListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, int childPosition, View view) {
                                    }

                                    @Override
                                    public void onItemDelete(final int position, final int childPosition) {
                                        //删除评论
                                        final SureDialogWidget sureDialogWidget = new SureDialogWidget();
                                        // Deletion asks for confirmation first; cancelling does
                                        // nothing.
                                        sureDialogWidget.showLogin((BaseActivity) getActivity(),
                                                "删除提示", "是否确认删除该动态？", new OnDialogListener() {
                                                    @Override
                                                    public void onSure() {
                                                        // The position and childPosition from the tap are
                                                        // read again here when the user confirms.
                                                        CommentData.Comment comment = records.get(position);
                                                        int deleteId = comment.getId();
                                                        // A reply is deleted by its own id, a top-level
                                                        // comment by the comment id.
                                                        if (childPosition != -1) {
                                                            CommentData.ReplyListBean replyListBean = comment.getReplyList().get(childPosition);
                                                            deleteId = replyListBean.getId();
                                                        }

                                                        //调用接口，拿接口数据
                                                        UserCommentDeleteParam commentDeleteParam = new UserCommentDeleteParam();
                                                        commentDeleteParam.setId(deleteId);
                                                        // Comment type 1, matching the type used when
                                                        // posting.
                                                        commentDeleteParam.setCommentType(1);

                                                        deleteCommentCall = appApi.deleteComment(UserInfoConstants.getUser().getToken(), commentDeleteParam);
                                                        deleteCommentCall.enqueue(new Callback<Result<Object>>() {
                                                            @Override
                                                            public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                                                if (response.isSuccessful()) {
                                                                    Result<Object> result1 = response.body();
                                                                    if (result1.isSuccess()) {
                                                                        ToastUtil.showSafeToast("评论删除成功");
                                                                        //请求刷新指定条目
                                                                        if (childPosition != -1) {
                                                                            comment.getReplyList().remove(childPosition);
                                                                            commentListAdapter.notifyItemRangeChanged(position, 1);
                                                                        } else {
                                                                            records.remove(position);
                                                                            commentListAdapter.notifyItemRangeRemoved(position, 1);
                                                                        }

                                                                    } else {
                                                                        ToastUtil.showSafeToast(result1.getMessage());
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

                                                        // The dialog closes as soon as the request is
                                                        // queued, without waiting for its answer.
                                                        sureDialogWidget.dismiss();
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onItemReply(final int position) {
                                        //回复评论
                                        final InputTextMsgDialog inputTextMsgDialog;
                                        inputTextMsgDialog = new InputTextMsgDialog(getActivity(), R.style.dialog_center);
                                        inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                                            @Override
                                            public void onTextSend(String msg) {
                                                LoginData user = UserInfoConstants.getUser();
                                                // Unlike the send box, a reply without a logged-in
                                                // user only shows a toast; no login screen is
                                                // opened.
                                                if (user == null) {
                                                    ToastUtil.showSafeToast("请先登录");

                                                    return;
                                                }

                                                CommentData.Comment comment = records.get(position);

                                                /**
                                                 * 发布回复评论
                                                 */
                                                PublishCommentParams commentParams = new PublishCommentParams();
                                                commentParams.setLogin(String.valueOf(UserInfoConstants.getUser().getLoginMobileUserVo().getLogin()));
                                                commentParams.setCommentType("1");
                                                commentParams.setDataId(id);
                                                commentParams.setContent(msg);
                                                commentParams.setReplyLogin("");
                                                commentParams.setUserType(UserInfoConstants.getUser().getLoginType() == 0 ? 0 : 1);
                                                // Marks the post as a reply to the tapped comment
                                                // through its id.
                                                commentParams.setReplyId(comment.getId());

                                                // Kept in publishCommentCall so onDestroy can cancel
                                                // it.
                                                publishCommentCall = appApi.publishComment(UserInfoConstants.getUser().getToken(), commentParams);
                                                publishCommentCall.enqueue(new Callback<Result<String>>() {
                                                    @Override
                                                    public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                                        if (response.isSuccessful()) {
                                                            Result<String> result = response.body();
                                                            if (result.isSuccess()) {
                                                                ToastUtil.showSafeToast("发布成功");

                                                                if (getActivity() instanceof CourseCommentChangeCallback) {
                                                                    ((CourseCommentChangeCallback) getActivity()).addCommentNums();
                                                                }

                                                                // As with a new comment, the whole list is cleared
                                                                // and reloaded from page 1 instead of adding the
                                                                // reply locally.
                                                                if (records != null) {
                                                                    records.clear();
                                                                }

                                                                pageParams.setPageIndex(0);
                                                                if (commentListAdapter != null) {
                                                                    commentListAdapter.notifyDataSetChanged();
                                                                }

                                                                refreshLayout.setEnableLoadMore(true);
                                                                dbw.setLoadingDataVisiable(true);
                                                                refreshCommentData(id);
                                                            } else {
                                                                ToastUtil.showSafeToast("发布失败：" + result.getMessage());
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
                                });

                                rcvCommentList.setAdapter(commentListAdapter);
                                dbw.setLoadingDataVisiable(false);

                            } else {
                                //追加
                                records.addAll(records1);

                                // The decoration is given the new total count.
                                spacesItemDecoration.setCount(records.size());
                                // The adapter is set again only if the RecyclerView holds a
                                // different one.
                                if (rcvCommentList.getAdapter() != commentListAdapter) {
                                    rcvCommentList.setAdapter(commentListAdapter);
                                }
                                commentListAdapter.notifyDataSetChanged();
                                dbw.setLoadingDataVisiable(false);
                            }

                            // Once records reach the reported total, load more is turned off. With
                            // a total of 23, this happens when the page that brings records to 23
                            // arrives.
                            if (records.size() >= msgData.getTotal()) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                        dbw.setLoadingDataVisiable(false);
                        dbw.setRequestFailVisiable(true);
                    }
                } else {
                    refreshLayout.finishLoadMore();
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                }
            }

            @Override
            public void onFailure(Call<Result<CommentData>> call, Throwable t) {
                // Any exception thrown while updating the views here is ignored.
                try {
                    refreshLayout.finishLoadMore();
                    dbw.setLoadingDataVisiable(false);
                    dbw.setRequestFailVisiable(true);
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Stores the count for initData and, when the header view is already bound, updates it at
     * once.
     */
    public void setCommentNums(int commentNums) {
        this.commentNum = commentNums;
        if (tvCommentNum != null) {
            tvCommentNum.setText("评论（" + commentNums + "）");
        }
    }

    @Override
    public void onDestroy() {

        // Each request that has been started is cancelled before super.onDestroy; a null or
        // never-started call is skipped.
        if (publishCommentCall != null && publishCommentCall.isExecuted()) {
            publishCommentCall.cancel();
            publishCommentCall = null;
        }

        if (publishCommentCall1 != null && publishCommentCall1.isExecuted()) {
            publishCommentCall1.cancel();
            publishCommentCall1 = null;
        }

        if (userCompentByParamsCall != null && userCompentByParamsCall.isExecuted()) {
            userCompentByParamsCall.cancel();
            userCompentByParamsCall = null;
        }

        if (deleteCommentCall != null && deleteCommentCall.isExecuted()) {
            deleteCommentCall.cancel();
            deleteCommentCall = null;
        }

        super.onDestroy();
    }
}
