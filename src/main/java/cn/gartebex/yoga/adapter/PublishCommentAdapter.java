/*
 * Lets the user rate and review each goods line of one order. Every row binds one order detail and
 * collects text, a star level and photos, and its publish button sends a comment tied to mOrderId.
 * Publishing compresses the chosen photos with Luban, uploads each one, gathers the returned URLs
 * and only then enqueues the prepared comment call; with no photos the call is enqueued at once.
 * Activity results reach the rows through doResult, which applies picked photos to the row that
 * last opened the picker, recorded in currentPevImgs and currentRlPics. Comment calls are keyed by
 * row position in commentCallMap, and cancel() stops and forgets them.
 */
package cn.gartebex.yoga.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.GoodsOrderListData;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.UploadFileData;
import cn.gartebex.yoga.entity.param.CommentContentParams;
import cn.gartebex.yoga.ui.widget.photopicker.Constant;
import cn.gartebex.yoga.ui.widget.photopicker.PhotoBottomDialog;
import cn.gartebex.yoga.ui.widget.photopicker.PhotoEditView;
import cn.gartebex.yoga.util.FileUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishCommentAdapter extends RecyclerView.Adapter<PublishCommentAdapter.Holder> {
    private BaseActivity mContext;
    private List<GoodsOrderListData.PageDataBean.GoodsOrderDetailVoListBean> mList;
    private String mOrderId;
    /**
     * Holds the latest comment call per row position. A new publish on the same row replaces the
     * entry, and upload callbacks compare against it so that results belonging to an older publish
     * are dropped.
     */
    private Map<Integer, Call<Result<Object>>> commentCallMap = new HashMap<>();
    /**
     * Checked before each upload and walked in cancel(), where executed entries are cancelled.
     */
    private Map<Integer, Call<Result<UploadFileData>>> uploadCallMap = new HashMap<>();
    /**
     * When set, touch events on every row are forwarded to this view instead of to the row itself.
     */
    private View itemTouchView;
    /**
     * Set when a row's photo button is clicked, so doResult knows which row's editor and pictures
     * panel an activity result belongs to. It stays null until the first such click.
     */
    private PhotoEditView currentPevImgs;
    private RelativeLayout currentRlPics;
    private LoginData user;

    public PublishCommentAdapter(List<GoodsOrderListData.PageDataBean.GoodsOrderDetailVoListBean> orderListData, String orderID, BaseActivity context) {
        mList = orderListData;
        mOrderId = orderID;
        mContext = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        // Replaced on every bind. If itemTouchView is unset, the event goes to the row's own
        // onTouchEvent, and that return value decides whether the event counts as consumed.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View touchView = itemTouchView == null ? holder.itemView : itemTouchView;
                return touchView.onTouchEvent(event);
            }
        });
        holder.initData(mList.get(position), position);
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView ivGoods;
        TextView tvGoodsName;
        TextView tvPrice;
        TextView tvCount;
        EditText etContent;
        PhotoEditView pevImgs;
        Button btnGetImgs;
        Button btnPublish;
        RelativeLayout rlPics;
        MaterialRatingBar mrbLevel;
        /**
         * This field shadows the adapter's user field. Publishing reads this one, which is
         * refreshed on every bind and on every publish. doResult's case 18 only updates the adapter's field.
         */
        private LoginData user;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivGoods = itemView.findViewById(R.id.iv_goods);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvPrice = itemView.findViewById(R.id.tv_now_price);
            tvCount = itemView.findViewById(R.id.tv_count);
            etContent = itemView.findViewById(R.id.et_content);
            pevImgs = itemView.findViewById(R.id.pev_imgs);
            btnGetImgs = itemView.findViewById(R.id.btn_get_imgs);
            btnPublish = itemView.findViewById(R.id.btn_publish);
            rlPics = itemView.findViewById(R.id.rl_pics);
            mrbLevel = itemView.findViewById(R.id.mrb_level);
        }

        /**
         * Runs on every bind, so each listener created here is rebuilt and captures this row's
         * data and position. A recycled holder therefore never publishes for the row it showed
         * before.
         */
        public void initData(final GoodsOrderListData.PageDataBean.GoodsOrderDetailVoListBean orderListData, final int position) {
            Glide.with(UIUtils.getContext())
                    .load(orderListData.getSpecImg())
                    .placeholder(R.mipmap.course_no_pic)
                    .into(ivGoods);
            tvGoodsName.setText(orderListData.getTitle());
            tvPrice.setText(orderListData.getNewPrice());
            tvCount.setText("X " + orderListData.getCount());
            // Hidden on each bind so a recycled holder does not keep an earlier row's panel. Only
            // doResult shows it again, once the picker has returned photos.
            rlPics.setVisibility(View.GONE);
            user = UserInfoConstants.getUser();
            if (user != null) {
                user.getLoginMobileUserVo();
            }
            pevImgs.setMaxCount(9, 3);
            btnGetImgs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the number of free slots from the editor's adapter. This row
                    // is then recorded as current, so the later activity result lands here.
                    new PhotoBottomDialog(mContext, pevImgs.getAdapter(), pevImgs.getAdapter().getSurplusCount()).getAlertDialog().show();
                    currentPevImgs = pevImgs;
                    currentRlPics = rlPics;
                }
            });
            btnPublish.setOnClickListener(new View.OnClickListener() {
                // imgs and count belong to this listener instance. They persist between clicks
                // within one bind and are reset at the start of each click, and a rebind creates a
                // fresh listener.
                private StringBuilder imgs = new StringBuilder();
                int count = 0;

                @Override
                public void onClick(View v) {
                    String content = etContent.getText().toString().trim();
                    // Content is trimmed first, so text made only of whitespace is rejected the
                    // same as empty text.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showSafeToast("请先填写内容");
                        return;
                    }
                    // The user is read again at click time, so a login that happened after binding
                    // is picked up.
                    user = UserInfoConstants.getUser();
                    if (user == null) {
                        ToastUtil.showSafeToast("请先登录");
                        return;
                    }
                    List<String> photoList = pevImgs.getPhotoList();
                    count = 0;
                    if (imgs.length() > 0) {
                        imgs.delete(0, imgs.length());
                    }

                    // An executed call for this row from an earlier click is cancelled and
                    // removed. A call that was created but never enqueued, such as one still
                    // waiting on uploads, is only replaced by the put below.
                    Call<Result<Object>> hasCall = commentCallMap.get(position);
                    if (hasCall != null && hasCall.isExecuted()) {
                        hasCall.cancel();
                        commentCallMap.remove(position);
                    }

                    final CommentContentParams params = new CommentContentParams();
                    params.setOrderId(mOrderId);
                    // The rating bar's getProgress value is sent as the comment level.
                    params.setCommentLevel(mrbLevel.getProgress());
                    params.setGoodsId(orderListData.getGoodsId());
                    params.setContent(content);
                    // This is empty at this point because imgs was just cleared. When there are
                    // photos, it is overwritten with the URL list right before the call is
                    // enqueued.
                    params.setContentImg(imgs.toString());

                    // The call is created here but not enqueued. Its token comes from the user
                    // read at click time.
                    final Call<Result<Object>> commentCall = mContext.getAppApi().addGoodsComment(user.getToken(), params);
                    // Registering the call makes it the current one for this row, which is what
                    // the upload callbacks check.
                    commentCallMap.put(position, commentCall);

                    // Each photo is compressed and uploaded; the comment is sent once all uploads have succeeded
                    Luban.with(UIUtils.getContext())
                            .load(photoList)
                            .ignoreBy(512)
                            .setTargetDir(FileUtils.getDownloadDir())
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // Rejects empty paths, and paths ending in .gif in any letter
                                    // case, from compression.
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Each compressed file becomes a multipart part named
                                    // uploadFiles, carrying the file's own name.
                                    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                    MultipartBody.Part part = MultipartBody.Part.createFormData("uploadFiles", file.getName(), fileBody);

                                    // An executed upload registered for this row is cancelled
                                    // before the next upload starts.
                                    Call<Result<UploadFileData>> hasUploadCall = uploadCallMap.get(position);
                                    if (hasUploadCall != null && hasUploadCall.isExecuted()) {
                                        hasUploadCall.cancel();
                                    }

                                    mContext.getAppApi()
                                            .uploadImg(2, part)
                                            .enqueue(new Callback<Result<UploadFileData>>() {
                                                @Override
                                                public void onResponse(Call<Result<UploadFileData>> call, Response<Result<UploadFileData>> response) {
                                                    // Drops the result if this publish is no longer the
                                                    // row's current one. That happens when a later click
                                                    // registered a new call, or when cancel() cleared
                                                    // the map and get returns null.
                                                    if (commentCallMap.get(position) != commentCall) {
                                                        return;
                                                    }
                                                    if (response.isSuccessful()) {
                                                        Result<UploadFileData> result = response.body();
                                                        if (result.isSuccess()) {
                                                            UploadFileData data = result.getData();
                                                            // URLs are joined with commas in the order responses
                                                            // arrive. For example, two uploads returning u1 then
                                                            // u2 give count 2 and "u1,u2", which equals the
                                                            // photo total, so the comment is sent.
                                                            count++;
                                                            imgs.append((imgs.length() == 0 ? "" : ",") + data.getUrl());
                                                            if (count == photoList.size()) {
                                                                params.setContentImg(imgs.toString());
                                                                // The call is read back from the map rather than
                                                                // from the captured variable; the check above has
                                                                // just confirmed they are the same object.
                                                                commentCallMap.get(position).enqueue(new Callback<Result<Object>>() {
                                                                    @Override
                                                                    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                                                        if (response.isSuccessful()) {
                                                                            Result<Object> result = response.body();
                                                                            if (result.isSuccess()) {
                                                                                ToastUtil.showSafeToast("评价完成");
                                                                                // A successful comment closes the hosting activity.
                                                                                mContext.finish();
                                                                            } else {
                                                                                ToastUtil.showSafeToast(result.getMessage());
                                                                            }
                                                                        } else {
                                                                            ToastUtil.showSafeToast("评论上传失败");
                                                                        }

                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<Result<Object>> call, Throwable t) {
                                                                        ToastUtil.showSafeToast("评论上传失败");
                                                                    }
                                                                });
                                                            }
                                                        } else {
                                                            // A rejected or failed upload only shows a toast.
                                                            // count then stays below the photo total, so the
                                                            // comment is not sent.
                                                            ToastUtil.showSafeToast("图片上传失败：" + result.getMessage());
                                                        }
                                                    } else {
                                                        ToastUtil.showSafeToast("图片上传失败");
                                                    }

                                                }

                                                @Override
                                                public void onFailure(Call<Result<UploadFileData>> call, Throwable t) {
                                                    ToastUtil.showSafeToast("图片上传失败");
                                                }
                                            });
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A compression error likewise keeps count short of the photo
                                    // total and leaves the comment unsent.
                                    ToastUtil.showSafeToast("图片压缩失败");
                                }
                            }).launch();

                    // Luban was launched with an empty list in this case, so the comment is sent
                    // directly with an empty image field.
                    if (photoList.size() == 0) {
                        commentCall.enqueue(new Callback<Result<Object>>() {
                            @Override
                            public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
                                if (response.isSuccessful()) {
                                    Result<Object> result = response.body();
                                    if (result.isSuccess()) {
                                        ToastUtil.showSafeToast("评价完成");
                                        mContext.finish();
                                    } else {
                                        ToastUtil.showSafeToast(result.getMessage());
                                    }
                                } else {
                                    ToastUtil.showSafeToast("评论上传失败");
                                }

                            }

                            @Override
                            public void onFailure(Call<Result<Object>> call, Throwable t) {
                                ToastUtil.showSafeToast("评论上传失败");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Applies an activity result to the adapter. Picker and camera results go to the row recorded
     * by the last photo-button click. Any exception is caught and printed, including the one
     * raised when currentPevImgs is still null because no such click has happened yet.
     */
    public void doResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case Constant.ADD_PHOTO:
                case Constant.REQUEST_CAMERA:
                    // The editor consumes the result first. The pictures panel is then shown only
                    // if the editor now holds at least one photo.
                    currentPevImgs.onActivityResult(requestCode, resultCode, data);
                    List<String> photoList = currentPevImgs.getPhotoList();
                    currentRlPics.setVisibility(photoList.size() > 0 ? View.VISIBLE : View.GONE);
                    break;
                // Request code 18 refreshes only the adapter-level user.
                case 18:
                    user = UserInfoConstants.getUser();
                    if (user != null) {
                        user.getLoginMobileUserVo();
                    }
                    break;
                // Any other code leaves the editor untouched and only re-syncs the panel's
                // visibility with its photo list.
                default:
                    photoList = currentPevImgs.getPhotoList();
                    currentRlPics.setVisibility(photoList.size() > 0 ? View.VISIBLE : View.GONE);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setItemTouchView(View itemTouchView) {
        this.itemTouchView = itemTouchView;
    }

    /**
     * Cancels every executed call in both maps and empties them. Clearing commentCallMap also
     * makes any in-flight upload response fail the current-call check, so no comment is sent
     * afterwards.
     */
    public void cancel() {
        for (Map.Entry<Integer, Call<Result<Object>>> entry : commentCallMap.entrySet()) {
            Call<Result<Object>> call = entry.getValue();
            if (call != null && call.isExecuted()) {
                call.cancel();
            }
        }
        commentCallMap.clear();

        for (Map.Entry<Integer, Call<Result<UploadFileData>>> entry : uploadCallMap.entrySet()) {
            Call<Result<UploadFileData>> call = entry.getValue();
            if (call != null && call.isExecuted()) {
                call.cancel();
            }
        }
        uploadCallMap.clear();
    }

    /**
     * Maps order state codes 1 to 6 to their labels, from awaiting payment through awaiting
     * comment. Any other code gets the not-found label.
     */
    private String getState(int state) {
        String str = "";
        switch (state) {
            case 1:
                str = "待支付";
                break;
            case 2:
                str = "支付完成";
                break;
            case 3:
                str = "评论完成";
                break;
            case 4:
                str = "待发货";
                break;
            case 5:
                str = "待收货";
                break;
            case 6:
                str = "待评论";
                break;
            default:
                str = "未查询到状态";
                break;
        }
        return str;
    }
}
