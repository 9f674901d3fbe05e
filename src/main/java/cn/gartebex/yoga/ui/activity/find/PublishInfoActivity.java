/*
 * Composes a text post with optional pictures and publishes it for the signed-in user. initData
 * shows the user's avatar, nickname and VIP badge, wires up the picture picker and attaches the
 * publish handler. onActivityResult refreshes the user after the login screen returns, and
 * otherwise hands picker results to the picker view. Publishing compresses each picture and
 * uploads it, then sends the text with the comma-joined image URLs once every upload has
 * succeeded, as a trend or, when a "plate" extra was given, as a post to that plate. Each call
 * stays in callList until it is answered, so onDestroy can cancel the ones still pending.
 */
package cn.gartebex.yoga.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.UploadFileData;
import cn.gartebex.yoga.entity.param.UploadMsgParams;
import cn.gartebex.yoga.event.ChangeFragmentEvent;
import cn.gartebex.yoga.event.MyUserEvent;
import cn.gartebex.yoga.ui.activity.LoginActivity;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.photopicker.PhotoAddEditView;
import cn.gartebex.yoga.util.FileUtils;
import cn.gartebex.yoga.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布
 */
public class PublishInfoActivity extends BaseActivity {

    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_is_vip)
    ImageView ivIsVip;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_get_imgs)
    Button btnGetImgs;
    @BindView(R.id.rl_pics)
    RelativeLayout rlPics;
    @BindView(R.id.pev_imgs)
    PhotoAddEditView pevImgs;
    @BindView(R.id.btn_publish)
    Button btnPublish;

    /**
     * Read in initData and read again after the login screen returns. When it is null, the publish
     * click opens login instead of publishing.
     */
    private LoginData user;

    /**
     * Is -1 when the "plate" extra is absent. Then publishing uses publishTrends; any other value
     * uses publishPost with setPlatId(plate).
     */
    private int plate;

    /**
     * Calls in flight. Each callback removes its own call when it finishes, on success and failure
     * alike, so only unanswered calls remain for onDestroy to cancel.
     */
    private List<Call> callList = new ArrayList<>(0);

    @Override
    protected int getStatusBarColor() {
        return 0x00000000;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setSystemUiMode(0x00000005);

        headerWidget.setReturnVisible(true);
        headerWidget.setOnReturnPressListener(new HeaderWidget.OnReturnPressListener() {
            @Override
            public void onPress(View view) {
                finish();
            }
        });

        // The picture area starts hidden. onActivityResult shows it once the picker holds at least
        // one picture.
        rlPics.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

        // -1 is the marker for "no plate" that the publish paths test against.
        plate = getIntent().getIntExtra("plate", -1);

        user = UserInfoConstants.getUser();
        if (user != null) {
            LoginData.LoginMobileUserVoBean loginMobileUserVo = user.getLoginMobileUserVo();

            // Loaded through the application context and cropped to a circle. The placeholder
            // shows until the image arrives.
            Glide.with(getApplicationContext()).load(loginMobileUserVo.getImageUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.avatar_no_pic).into(ivAvatar);

            String nickname = loginMobileUserVo.getNickName();
            // A null, empty or whitespace-only nickname is replaced by a fixed fallback name. For
            // example, "  " trims to empty and shows the fallback.
            tvNickname.setText((nickname == null || TextUtils.isEmpty(nickname.trim())) ? "瑜伽伴侣" : nickname);
        }

        // Evaluated outside the null check, so a missing user hides the badge too. Otherwise the
        // badge shows only when getVip() is exactly 1.
        ivIsVip.setVisibility(user != null && user.getLoginMobileUserVo().getVip() == 1 ? View.VISIBLE : View.GONE);

        pevImgs.setMaxCount(9, 3);

        // Removing the last picture hides the whole picture area again.
        pevImgs.setOnRemoveAllPicsListener(new PhotoAddEditView.OnRemoveAllPicsListener() {
            @Override
            public void onRemoveAll() {
                rlPics.setVisibility(View.GONE);
            }
        });

        // The picker view hands its intents and permission requests to this activity. Picker
        // intents therefore return through onActivityResult, which forwards them to
        // pevImgs.doResult.
        pevImgs.setOnSelectPhotoListener(new PhotoAddEditView.OnSelectPhotoListener() {
            @Override
            public void onSelectForResult(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onRequestPermissions(String[] permissions, int requestCode) {
                ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
            }
        });

        btnGetImgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker's choice dialog. What the user picks arrives later in
                // onActivityResult.
                pevImgs.openBottomDialog(getActivity());
            }
        });

        btnPublish.setOnClickListener(new View.OnClickListener() {

            // State for one publish attempt, shared by every upload callback of that attempt.
            // count is the number of successful uploads and imgs holds their URLs. Both live as
            // long as the listener, so they are reset at the start of each click.
            private int count = 0;
            private StringBuilder imgs = new StringBuilder();

            @Override
            public void onClick(View view) {

                // Opens login with request code 18. onActivityResult re-reads the user for that
                // code, so the next click can publish.
                if (user == null) {
                    ToastUtil.showSafeToast("请先登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("position", 1);
                    startActivityForResult(intent, 18);
                    return;
                }

                // The text is trimmed first, so whitespace-only content is rejected the same way
                // as empty content.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showSafeToast("请先填写内容");
                    return;
                }

                // Raw cast. The adapter's URL list is used as the paths to compress and upload,
                // and its size is the target that count must reach before publishing.
                final List<String> photoList = (List) pevImgs.getPhotoAddEditAdapter().getUrlList();

                // Without this reset an earlier attempt would leak into this one. For example, if
                // a previous two-picture attempt got one upload through, count would start at 1,
                // and the next single success would already reach 2 and publish with a stale URL.
                count = 0;
                if (imgs.length() > 0)
                    imgs.delete(0, imgs.length());

                // The content-image field starts null. Only the upload path fills it, so a
                // text-only publish sends null.
                final UploadMsgParams uploadMsgParams = new UploadMsgParams(user.getLoginMobileUserVo().getLogin(), content, null);

                // Luban compresses each path in photoList off the main thread and reports each
                // resulting file to onSuccess. Files of 512 KB or less are not compressed. The
                // filter keeps empty paths and .gif files out of compression.
                Luban.with(getActivity())
                        .load(photoList)
                        .ignoreBy(512)
                        .setTargetDir(FileUtils.getDownloadDir())
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {

                                // Each file goes up in its own multipart request under the form
                                // field "uploadFiles". That is why completion is tracked by
                                // counting replies.
                                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                MultipartBody.Part uploadFiles = MultipartBody.Part.createFormData("uploadFiles", file.getName(), requestBody);
                                final Call<Result<UploadFileData>> uploadImgCall = appApi.uploadImg(2, uploadFiles);
                                callList.add(uploadImgCall);
                                uploadImgCall.enqueue(new Callback<Result<UploadFileData>>() {
                                    @Override
                                    public void onResponse(Call<Result<UploadFileData>> call, Response<Result<UploadFileData>> response) {
                                        if (response.isSuccessful()) {
                                            Result<UploadFileData> result = response.body();
                                            if (result.isSuccess()) {
                                                UploadFileData uploadFileData = result.getData();
                                                // Only successful uploads raise count. After any
                                                // failed upload or compression, count never reaches
                                                // photoList.size(), and nothing is published for
                                                // this attempt.
                                                count++;
                                                // URLs are joined with commas in the order the
                                                // replies arrive, not in the order the pictures were
                                                // picked. For example, replies for b and then a give
                                                // "b,a".
                                                imgs.append((imgs.length() == 0 ? "" : ",") + uploadFileData.getUrl());
                                                // Only the reply that completes the set publishes.
                                                // With three pictures, the publish request goes out
                                                // from the third successful upload's callback.
                                                if (count == photoList.size()) {

                                                    uploadMsgParams.setContentImg(imgs.toString());
                                                    // Same choice as the text-only path further down: no
                                                    // plate means publishTrends, otherwise publishPost
                                                    // tagged with the plate.
                                                    if (plate == -1) {
                                                        // The token is read again from UserInfoConstants
                                                        // here, not from the user field.
                                                        final Call<Result<String>> resultCall = appApi.publishTrends(UserInfoConstants.getUser().getToken(), uploadMsgParams);
                                                        callList.add(resultCall);
                                                        resultCall.enqueue(new Callback<Result<String>>() {
                                                            @Override
                                                            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                                                if (response.isSuccessful()) {
                                                                    Result<String> result = response.body();
                                                                    if (result.isSuccess()) {
                                                                        ToastUtil.showSafeToast("发布成功");
                                                                        // A "position" extra from the starting screen means
                                                                        // that screen should be told to switch fragment. Its
                                                                        // absence reads as -1, and then no event is posted.
                                                                        if (getIntent().getIntExtra("position", -1) != -1) {
                                                                            ChangeFragmentEvent changeFragmentEvent = new ChangeFragmentEvent();
                                                                            changeFragmentEvent.setPosition(1);
                                                                            EventBus.getDefault().post(changeFragmentEvent);
                                                                        }
                                                                        // setResult runs before finish, so the caller
                                                                        // receives result code 101. MyUserEvent then lets
                                                                        // other subscribers refresh the user's data.
                                                                        setResult(101);
                                                                        finish();
                                                                        EventBus.getDefault().post(new MyUserEvent());
                                                                    } else {
                                                                        ToastUtil.showSafeToast(result.getMessage());
                                                                    }
                                                                } else {
                                                                    ToastUtil.showSafeToast("发布失败");
                                                                }
                                                                // Removed on every outcome, keeping callList limited
                                                                // to pending calls.
                                                                callList.remove(resultCall);
                                                            }

                                                            @Override
                                                            public void onFailure(Call<Result<String>> call, Throwable t) {
                                                                ToastUtil.showSafeToast("发布失败");
                                                                callList.remove(resultCall);
                                                            }
                                                        });
                                                    } else {
                                                        uploadMsgParams.setPlatId(plate);
                                                        final Call<Result<String>> resultCall = appApi.publishPost(UserInfoConstants.getUser().getToken(), uploadMsgParams);
                                                        callList.add(resultCall);
                                                        resultCall.enqueue(new Callback<Result<String>>() {
                                                            @Override
                                                            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                                                if (response.isSuccessful()) {
                                                                    Result<String> result = response.body();
                                                                    if (result.isSuccess()) {
                                                                        ToastUtil.showSafeToast("发布成功");
                                                                        if (getIntent().getIntExtra("position", -1) != -1) {
                                                                            ChangeFragmentEvent changeFragmentEvent = new ChangeFragmentEvent();
                                                                            changeFragmentEvent.setPosition(1);
                                                                            EventBus.getDefault().post(changeFragmentEvent);
                                                                        }
                                                                        setResult(101);
                                                                        finish();
                                                                        EventBus.getDefault().post(new MyUserEvent());
                                                                    } else {
                                                                        ToastUtil.showSafeToast(result.getMessage());
                                                                    }
                                                                } else {
                                                                    ToastUtil.showSafeToast("发布失败");
                                                                }
                                                                callList.remove(resultCall);
                                                            }

                                                            @Override
                                                            public void onFailure(Call<Result<String>> call, Throwable t) {
                                                                ToastUtil.showSafeToast("发布失败");
                                                                callList.remove(resultCall);
                                                            }
                                                        });
                                                    }
                                                }
                                            } else {
                                                // Appends the server's own message to the
                                                // upload-failure toast.
                                                ToastUtil.showSafeToast("图片上传失败：" + result.getMessage());
                                            }
                                        } else {
                                            ToastUtil.showSafeToast("图片上传失败");
                                        }
                                        // Removed whether or not the upload succeeded, so a failed
                                        // upload is not cancelled again later.
                                        callList.remove(uploadImgCall);
                                    }

                                    @Override
                                    public void onFailure(Call<Result<UploadFileData>> call, Throwable t) {
                                        ToastUtil.showSafeToast("图片上传失败");
                                        callList.remove(uploadImgCall);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression error only shows a toast. count then cannot reach
                                // the total, so this attempt publishes nothing.
                                ToastUtil.showSafeToast("图片压缩失败");
                            }
                        }).launch();

                // With no pictures the publish request is sent at once. Luban above was still
                // launched, but its list was empty.
                if (photoList.size() == 0) {
                    if (plate == -1) {
                        // Same request and reply handling as the trend branch inside the upload
                        // callback, but sent without any content images.
                        final Call<Result<String>> resultCall = appApi.publishTrends(UserInfoConstants.getUser().getToken(), uploadMsgParams);
                        callList.add(resultCall);
                        resultCall.enqueue(new Callback<Result<String>>() {
                            @Override
                            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                if (response.isSuccessful()) {
                                    Result<String> result = response.body();
                                    if (result.isSuccess()) {
                                        ToastUtil.showSafeToast("发布成功");
                                        if (getIntent().getIntExtra("position", -1) != -1) {
                                            ChangeFragmentEvent changeFragmentEvent = new ChangeFragmentEvent();
                                            changeFragmentEvent.setPosition(1);
                                            EventBus.getDefault().post(changeFragmentEvent);
                                        }
                                        setResult(101);
                                        finish();
                                        EventBus.getDefault().post(new MyUserEvent());
                                    } else {
                                        ToastUtil.showSafeToast(result.getMessage());
                                    }
                                } else {
                                    ToastUtil.showSafeToast("发布失败");
                                }
                                callList.remove(resultCall);
                            }

                            @Override
                            public void onFailure(Call<Result<String>> call, Throwable t) {
                                ToastUtil.showSafeToast("发布失败");
                                callList.remove(resultCall);
                            }
                        });
                    } else {
                        // The plate given by the starting intent tags the post.
                        uploadMsgParams.setPlatId(plate);
                        final Call<Result<String>> resultCall = appApi.publishPost(UserInfoConstants.getUser().getToken(), uploadMsgParams);
                        callList.add(resultCall);
                        resultCall.enqueue(new Callback<Result<String>>() {
                            @Override
                            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                                if (response.isSuccessful()) {
                                    Result<String> result = response.body();
                                    if (result.isSuccess()) {
                                        ToastUtil.showSafeToast("发布成功");
                                        if (getIntent().getIntExtra("position", -1) != -1) {
                                            ChangeFragmentEvent changeFragmentEvent = new ChangeFragmentEvent();
                                            changeFragmentEvent.setPosition(1);
                                            EventBus.getDefault().post(changeFragmentEvent);
                                        }
                                        setResult(101);
                                        finish();
                                        EventBus.getDefault().post(new MyUserEvent());
                                    } else {
                                        ToastUtil.showSafeToast(result.getMessage());
                                    }
                                } else {
                                    ToastUtil.showSafeToast("发布失败");
                                }
                                callList.remove(resultCall);
                            }

                            @Override
                            public void onFailure(Call<Result<String>> call, Throwable t) {
                                ToastUtil.showSafeToast("发布失败");
                                callList.remove(resultCall);
                            }
                        });
                    }

                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // 18 is the request code used when the publish click opens login. On return, the user
            // is re-read and the header refreshed, whether or not login succeeded.
            if (requestCode == 18) {

                user = UserInfoConstants.getUser();
                if (user != null) {
                    LoginData.LoginMobileUserVoBean loginMobileUserVo = user.getLoginMobileUserVo();

                    Glide.with(getApplicationContext()).load(loginMobileUserVo.getImageUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.avatar_no_pic).into(ivAvatar);

                    String nickname = loginMobileUserVo.getNickName();
                    tvNickname.setText((nickname == null || TextUtils.isEmpty(nickname.trim())) ? "瑜伽伴侣" : nickname);
                }

                // Same badge rule as in initData: shown only for a user whose getVip() is 1.
                ivIsVip.setVisibility(user != null && user.getLoginMobileUserVo().getVip() == 1 ? View.VISIBLE : View.GONE);
            } else {
                //选择图片 与 拍照返回
                pevImgs.doResult(requestCode, resultCode, data);

                // The picker view and its container are both shown or hidden by whether the picker
                // now holds any picture.
                pevImgs.setVisibility(pevImgs.getPhotoAddEditAdapter().getUrlList().size() > 0 ? View.VISIBLE : View.GONE);
                rlPics.setVisibility(pevImgs.getPhotoAddEditAdapter().getUrlList().size() > 0 ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            // Exceptions from the refresh or the picker are printed and swallowed, so
            // onActivityResult does not throw.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        // Cancels every call still listed, meaning uploads and publish requests with no reply yet.
        // Finished calls have already removed themselves.
        if (callList.size() > 0) {
            for (Call call :
                    callList) {
                call.cancel();
            }
        }

        super.onDestroy();
    }
}
