/*
 * Lets the user view and edit their profile: avatar, nickname, gender, birthday, province and
 * city, and a short summary. initData wires each field to its picker or dialog, loads the current
 * profile with the stored login token to fill the views, and sets up the save button, which checks
 * the fields, builds a UserDataParams and posts it. The avatar is chosen through
 * AvatarBottomDialog; the result comes back through onActivityResult to doResult, which finds the
 * image file, shows it, compresses it with Luban and uploads it. The returned UploadFileData goes
 * into avatarUrl, which save requires. The three call fields hold the latest request of each kind
 * so onDestroy can cancel any that were started.
 */
package cn.gartebex.yoga.ui.activity.my;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;
import cn.gartebex.yoga.constant.ProvinceCityConstants;
import cn.gartebex.yoga.constant.UserInfoConstants;
import cn.gartebex.yoga.entity.LoginData;
import cn.gartebex.yoga.entity.ProvinceCityData;
import cn.gartebex.yoga.entity.Result;
import cn.gartebex.yoga.entity.UploadFileData;
import cn.gartebex.yoga.entity.UserData;
import cn.gartebex.yoga.entity.param.UserDataParams;
import cn.gartebex.yoga.ui.widget.HeaderWidget;
import cn.gartebex.yoga.ui.widget.SexSelectedBottomDialog;
import cn.gartebex.yoga.ui.widget.photopicker.AvatarBottomDialog;
import cn.gartebex.yoga.ui.widget.photopicker.MediaPhoto;
import cn.gartebex.yoga.util.FileUtils;
import cn.gartebex.yoga.util.LoginUtils;
import cn.gartebex.yoga.util.ToastUtil;
import cn.gartebex.yoga.util.UIUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.feezu.liuli.timeselector.TimeSelector;
import org.feezu.liuli.timeselector.TimerPicker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 我的-个人信息页面
 */
public class MyPersonalActivity extends BaseActivity {
    /**
     * Filled by MyPersonalActivity_ViewBinding from the layout ids named here, and set back to
     * null by its unbind.
     */
    @BindView(R.id.header_widget)
    HeaderWidget headerWidget;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_select_sex)
    TextView tvSelectSex;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_select_city)
    TextView tvSelectCity;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_length)
    TextView tvLength;

    /**
     * Replaced on each avatar click, so doResult reads the camera uri and photo file of the dialog
     * opened most recently.
     */
    private AvatarBottomDialog builder;
    /**
     * Seeded with the profile's current image URL on load and replaced by the upload response;
     * save refuses to run while this or its URL is null or blank.
     */
    private UploadFileData avatarUrl;

    /**
     * Kept in fields only so onDestroy can cancel whichever requests were started; each field is
     * overwritten when a new request of that kind is made.
     */
    private Call<Result<UserData>> myDetailCall;
    private Call<Result<UploadFileData>> uploadImgCall;
    private Call<Result<String>> updateInfoCall;

    /**
     * 获取布局文件ID
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_my_personal;
    }

    /**
     * 视图初始化
     *
     * @param savedInstanceState 存储数据
     */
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

    /**
     * 初始化处理
     */
    @Override
    protected void initData() {
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog per click, so a result always pairs with the uri of the dialog the
                // user just used.
                builder = new AvatarBottomDialog(MyPersonalActivity.this);
                builder.getAlertDialog().show();
            }
        });
        tvSelectSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SexSelectedBottomDialog(MyPersonalActivity.this, new SexSelectedBottomDialog.OnSexSelectedListener() {
                    @Override
                    public void onSelect(int index) {
                        // Index 0 shows 男 and any other index shows 女; save maps 男 back to 1 and
                        // any other text to 2.
                        tvSelectSex.setText(0 == index ? "男" : "女");
                    }
                }).getAlertDialog().show();
            }
        });

        // The same pattern as the picker's, so today's date and the current field text are in the
        // format the picker expects.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        tvBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String birthStr = tvBirth.getText().toString().trim();
                Date date = new Date();
                TimerPicker picker;
                // The range runs from 1970-01-01 to today, and the initial selection is the
                // current field text, or today when the field is empty.
                picker = new TimerPicker(MyPersonalActivity.this, "yyyy-MM-dd",
                        "1970-01-01", format.format(date), TextUtils.isEmpty(birthStr) ? format.format(date) : birthStr,
                        new TimeSelector.ResultHandler() {
                            @Override
                            public void handle(String time) {
                                tvBirth.setText(time);
                            }
                        });
                picker.show();
            }
        });

        tvSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // options2Items is indexed in step with options1Items: entry i lists the cities of
                // province i, which the selection handler relies on.
                ProvinceCityConstants cityConstants = ProvinceCityConstants.getInstance();
                final List<ProvinceCityData> options1Items = cityConstants.getOptions1Items();
                final ArrayList<ArrayList<String>> options2Items = cityConstants.getOptions2Items();

                // 选项选择器
                OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(MyPersonalActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String province = options1Items.size() > 0 ?
                                options1Items.get(options1).getPickerViewText() : "";

                        String city = options2Items.size() > 0
                                && options2Items.get(options1).size() > 0 ?
                                options2Items.get(options1).get(option2) : "";

                        // Stored as "province,city", the form save splits on the comma; an empty
                        // city shows as "province,", which splits back to a single element, so no
                        // city is sent.
                        tvSelectCity.setText(province + "," + city);

                    }
                })
                        .setTitleText("城市选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                        .setContentTextSize(20)
                        .build();

                pvCustomOptions.setPicker(options1Items, options2Items);
                pvCustomOptions.show();
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a counter: 12 characters shows "12/140". Nothing here limits the input.
                tvLength.setText(editable.length() + "/140");
            }
        });
        // The profile is fetched only when a logged-in user exists; otherwise the fields start
        // empty and avatarUrl stays null, so save asks for an avatar first.
        LoginData user = UserInfoConstants.getUser();
        if (user != null) {
            myDetailCall = appApi.getMyDetail(user.getToken());
            myDetailCall.enqueue(new Callback<Result<UserData>>() {
                @Override
                public void onResponse(Call<Result<UserData>> call, Response<Result<UserData>> response) {
                    if (response.isSuccessful()) {
                        Result<UserData> result = response.body();
                        if (result.isSuccess()) {
                            UserData data = result.getData();

                            String avatar = data.getImageUrl();
                            // A null URL is loaded as an empty string, so the placeholder picture
                            // is shown.
                            Glide.with(UIUtils.getContext())
                                    .load(avatar == null ? "" : avatar)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .placeholder(R.mipmap.avatar_no_pic)
                                    .into(ivAvatar);
                            // Seeding avatarUrl with the existing URL lets the user save without
                            // uploading a new picture; a profile with no image still leaves save
                            // blocked.
                            avatarUrl = new UploadFileData();
                            avatarUrl.setUrl(avatar);

                            etNickname.setText(data.getNickName());
                            // Gender 1 shows 男; any other value, including 0, shows 女.
                            tvSelectSex.setText(data.getGender() == 1 ? "男" : "女");
                            String birthStr = data.getBirthday();
                            if (birthStr != null) {
                                // The server's yyyy/MM/dd form is shown as yyyy-MM-dd to match the
                                // picker, and save turns the dashes back into slashes; a missing
                                // birthday shows as empty text.
                                birthStr = birthStr.replaceAll("/", "-");
                            } else {
                                birthStr = "";
                            }
                            tvBirth.setText(birthStr);
                            String sheng = data.getSheng();
                            String cityName = data.getCity();
                            // Both missing gives empty text; only one missing keeps the comma, so
                            // province "A" with no city shows "A,".
                            tvSelectCity.setText(sheng == null && cityName == null ? ""
                                    : (sheng == null ? "" : sheng) + "," + (cityName == null ? "" : cityName));
                            etContent.setText(data.getSummary());
                        } else {
                            ToastUtil.showSafeToast(result.getMessage());
                        }
                    } else {
                        ToastUtil.showSafeToast("用户信息获取失败");
                    }
                }

                @Override
                public void onFailure(Call<Result<UserData>> call, Throwable t) {
                    ToastUtil.showSafeToast("用户信息获取失败");
                }
            });
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: avatar, then nickname, then birthday. The first failure
                // shows a toast and stops. Gender, city and summary are not required.
                if (avatarUrl == null || avatarUrl.getUrl() == null || TextUtils.isEmpty(avatarUrl.getUrl().trim())) {
                    ToastUtil.showSafeToast("请先上传头像");
                    return;
                }
                String nickName = etNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.showSafeToast("请先为自己填写一个萌萌哒昵称");
                    return;
                }
                String sex = tvSelectSex.getText().toString().trim();
                String birth = tvBirth.getText().toString().trim();
                if (TextUtils.isEmpty(birth)) {
                    ToastUtil.showSafeToast("选择出生日期可以方便我们给您提供更好的服务");
                    return;
                }
                String city = tvSelectCity.getText().toString().trim();
                String summary = etContent.getText().toString().trim();

                UserDataParams userData = new UserDataParams();
                userData.setImageUrl(avatarUrl.getUrl());
                userData.setNickName(nickName);
                // Any text other than 男, including an empty field, is sent as 2.
                userData.setGender("男".equals(sex) ? 1 : 2);
                userData.setBirthday(birth.replace("-", "/"));
                // "A,B" gives province A and city B. "A," gives just A, since split drops trailing
                // empty strings. Empty text gives one empty element, so an empty province is sent.
                String[] cityArr = city.split(",");
                if (cityArr != null && cityArr.length > 0) {
                    userData.setSheng(cityArr[0]);
                    if (cityArr.length > 1) {
                        userData.setCity(cityArr[1]);
                    }
                }
                userData.setSummary(summary);

                // The user is read again at click time; if none is logged in, nothing is sent and
                // no message appears.
                LoginData user = UserInfoConstants.getUser();
                if (user != null) {
                    updateInfoCall = appApi.updateInfo(user.getToken(), userData);
                    updateInfoCall.enqueue(new Callback<Result<String>>() {
                        @Override
                        public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                            if (response.isSuccessful()) {
                                Result<String> result = response.body();
                                // A response with a non-success HTTP status reaches neither
                                // branch, so no message is shown for it.
                                if (result.isSuccess()) {
                                    ToastUtil.showSafeToast("修改成功");
                                    Intent intent = new Intent();
                                    // Receivers registered for this action hear that the profile
                                    // changed; LoginUtils.login is then called with the same api
                                    // object.
                                    intent.setAction("cn.gartebex.yoga.action_user_info_modify");
                                    sendBroadcast(intent);
                                    LoginUtils.login(appApi, null);
                                } else {
                                    ToastUtil.showSafeToast(result.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<String>> call, Throwable t) {
                            ToastUtil.showSafeToast("数据保存失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * 将状态栏设置为透明色
     */
    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All results go through doResult, so the avatar flow does not check the request code
        // here.
        doResult(requestCode, resultCode, data);
    }

    /**
     * Handles both camera and gallery results. It first finds a local file from the dialog's uri
     * or its photo file. It then either discards a cancelled or empty capture, or loads,
     * compresses and uploads the chosen picture.
     */
    public void doResult(int requestCode, int resultCode, Intent data) {

        String filePath = "";
        // Returns early only when there is neither a result intent nor a camera uri to fall back
        // on.
        if (data == null && builder.getUri() == null) {
            return;
        }

        File file = null;
        try {
            // Any exception while turning the uri into a path leaves file null, so the photo-file
            // fallback below is tried.
            filePath = FileUtils.getPathByUri4kitkat(this, builder.getUri());
            file = new File(filePath);
        } catch (Exception e) {
            // 路径解析失败时回退到拍照文件
        }
        // Used when the uri gives no existing file; if the photo file is missing too, file may
        // stay null or point at a path that does not exist.
        if (file == null || !file.exists()) {
            File photoFile = builder.getPhotoFile();
            if (photoFile != null && photoFile.exists()) {
                filePath = photoFile.getAbsolutePath();
                file = photoFile;
            }
        }

        // && binds tighter than ||: the capture is discarded either when there is no intent and
        // the file exists but is zero bytes, or when the camera request did not return RESULT_OK.
        if (data == null && file != null && file.exists() && file.length() == 0 || (requestCode == AvatarBottomDialog.REQUEST_CAMERA && resultCode != Activity.RESULT_OK)) {
            // Android Q
            try {
                // From Android Q the entry is removed through the content uri; earlier versions
                // delete by file path through deleteImage. Any exception is swallowed, so a failed
                // cleanup is silent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    getContentResolver().delete(builder.getUri(), null, null);
                } else {
                    if (new File(filePath).exists()) {
                        deleteImage(MyPersonalActivity.this, filePath);
                    }
                }
            } catch (Exception e) {
            }
        } else {
            Uri uri = null;
            // No camera uri means a gallery pick: only the first photo in the "photo_list" extra
            // is used, and its URL also becomes filePath for the fallback.
            if (builder.getUri() == null) {
                ArrayList<MediaPhoto> mediaPhotos = (ArrayList<MediaPhoto>) data.getSerializableExtra("photo_list");
                String url = mediaPhotos.get(0).getUrl();
                // content:// 开头的uri
                uri = FileUtils.getImageContentUri(MyPersonalActivity.this, url);
                filePath = url;
            } else {
                // content:// 开头的uri
                uri = builder.getUri();
            }
            // Only these two request codes go on to preview and upload; other codes end here with
            // nothing done.
            if (requestCode == AvatarBottomDialog.REQUEST_CODE_CAMERA || requestCode == AvatarBottomDialog.REQUEST_CAMERA) {
                // 转换为文件路径
                String photoName = FileUtils.getRealFilePath(this, uri);
                // If the path resolved from the uri does not exist, the path found earlier is used
                // instead.
                if (!new File(photoName).exists()) {
                    photoName = filePath;
                }

                Glide.with(this)
                        .load(photoName)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.avatar_no_pic)
                        .into(ivAvatar);

                // Files below the 512 ignoreBy threshold are not compressed, and the filter keeps
                // GIFs and empty paths from being compressed. Output goes to the download
                // directory, and the compressed file is handed to onSuccess.
                Luban.with(getActivity())
                        .load(photoName)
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
                                // Sent as the multipart part "uploadFiles" under the file's own
                                // name; the 1 passed to uploadImg is sent unchanged.
                                RequestBody requestFile =
                                        RequestBody.create(
                                                MediaType.parse("multipart/form-data"), file);
                                MultipartBody.Part part =
                                        MultipartBody.Part.createFormData("uploadFiles", file.getName(), requestFile);
                                uploadImgCall = appApi.uploadImg(1, part);
                                uploadImgCall.enqueue(new Callback<Result<UploadFileData>>() {
                                    @Override
                                    public void onResponse(Call<Result<UploadFileData>> call, Response<Result<UploadFileData>> response) {
                                        if (response.isSuccessful()) {
                                            Result<UploadFileData> result = response.body();
                                            if (result.isSuccess()) {
                                                // Save uses this URL. Until it arrives, the preview
                                                // above shows only the local file, and avatarUrl
                                                // still holds the earlier value.
                                                avatarUrl = result.getData();
                                                ToastUtil.showSafeToast("头像上传成功");
                                            } else {
                                                ToastUtil.showSafeToast("头像上传失败：" + result.getMessage());
                                            }
                                        } else {
                                            ToastUtil.showSafeToast("头像上传失败");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Result<UploadFileData>> call, Throwable t) {
                                        ToastUtil.showSafeToast("头像上传失败");
                                    }
                                });
                            }

                            // A compression error uploads nothing, avatarUrl keeps its earlier
                            // value, and the user is told the upload failed.
                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showSafeToast("头像上传失败");
                            }
                        })
                        .launch();
            }
        }
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the path and deletes it by id.
     * Returns false unless exactly one row was removed. When no row matches, the file is deleted
     * directly and File.delete's result is returned. The cursor is closed on both branches.
     */
    public boolean deleteImage(Context context, String path) {
        boolean result = true;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = MediaStore.Images.Media.query(resolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?",
                new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            int count = context.getContentResolver().delete(contentUri, null, null);
            // 删除失败
            if (count != 1) {
                result = false;
            }
        } else {
            File photoFile = new File(path);
            result = photoFile.delete();
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Only calls that were actually started are cancelled and cleared, and all three are
        // handled before super.onDestroy runs.
        if (myDetailCall != null && myDetailCall.isExecuted()) {
            myDetailCall.cancel();
            myDetailCall = null;
        }

        if (uploadImgCall != null && uploadImgCall.isExecuted()) {
            uploadImgCall.cancel();
            uploadImgCall = null;
        }

        if (updateInfoCall != null && updateInfoCall.isExecuted()) {
            updateInfoCall.cancel();
            updateInfoCall = null;
        }
        super.onDestroy();
    }
}
