/*
 * Builds a bottom-anchored dialog with gallery, take-picture and cancel buttons, and sends the
 * user's choice through the host Activity. The gallery choice starts ImagePickerActivity with a
 * maximum pick count. The camera choice either requests the camera and storage permissions or
 * starts a capture intent whose output Uri is prepared here. Results come back to the Activity
 * under the public request codes, and getUri / getPhotoFile then give the capture target last set
 * by getTakePhotoIntent.
 */
package cn.gartebex.yoga.ui.widget.photopicker;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static androidx.core.app.ActivityCompat.requestPermissions;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.util.UIUtils;

import java.io.File;
import java.util.List;


public class AvatarBottomDialog extends AlertDialog.Builder implements View.OnClickListener {
    /**
     * The value 100 is used both as the permission request code and for the gallery picker's
     * result, so the Activity tells them apart by callback type. It equals Constant.ADD_PHOTO, and
     * REQUEST_CAMERA equals Constant.REQUEST_CAMERA.
     */
    public static final int REQUEST_CODE_CAMERA = 100;
    public static final int REQUEST_CAMERA = 101;
    private static final String TAG = "AvatarBottomDialog";

    /**
     * Only the Activity constructor sets this, to 1; the other constructor leaves it at 0.
     */
    private int mSurplusCount;
    private Context mContext;
    private Activity mActivity;
    private AlertDialog mAlertDialog;

    private Button mBtnGallery;
    private Button mBtnTakePicture;
    private Button mBtnCancel;
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    private Uri uri;
    private File mFile;

    public AvatarBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.mActivity = findActivity(context);
        View v = View.inflate(context, R.layout.dialog_photo_bottom, null);
        setView(v);

        // The dialog is created right after setView so that its window can be sized now. At a
        // display width of 1080 px the dialog is 1026 px wide, lifted 30 px from the bottom edge.
        mAlertDialog = create();
        Window window = mAlertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 0.95);
        params.y = 30;
        window.setAttributes(params);
        initView(v);
        initListener();
    }

    /**
     * The other constructor takes mActivity from its context when that context is or wraps an
     * Activity; the gallery and camera buttons need it.
     */
    public AvatarBottomDialog(Activity context) {
        this(context, R.style.ActionSheetDialogStyle);
        // Sets the Activity directly, overriding whatever findActivity found.
        this.mActivity = context;
        mSurplusCount = 1;
    }

    public AlertDialog getAlertDialog() {
        return mAlertDialog;
    }

    private static Activity findActivity(Context context) {
        // Walks the chain of wrapped base contexts until it reaches an Activity. It returns null
        // when the chain ends in a non-wrapper first.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void initListener() {
        mBtnCancel.setOnClickListener(this);
        mBtnGallery.setOnClickListener(this);
        mBtnTakePicture.setOnClickListener(this);
    }

    private void initView(View v) {

        mBtnGallery = v.findViewById(R.id.btn_gallery);
        mBtnTakePicture = v.findViewById(R.id.btn_take_picture);
        mBtnCancel = v.findViewById(R.id.btn_cancle);
    }

    /**
     * 检查相机与存储权限
     */
    private boolean checkHasCameraPermission() {
        int result = ActivityCompat.checkSelfPermission(mContext, CAMERA);
        int storage_result = ActivityCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE);
        Log.e(TAG, "checkHasCameraPermission: result = " + result + ",storage_result = " + storage_result);
        // True only when both permissions are granted.
        return result == PackageManager.PERMISSION_GRANTED && storage_result==PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gallery:
                // Each button closes the dialog before it acts.
                mAlertDialog.dismiss();
                //选择图片
                addPhoto();
                break;
            case R.id.btn_take_picture:
                mAlertDialog.dismiss();
                // If either permission is missing, both are requested under code 100, and the
                // capture has to be started again after the grant. Otherwise the camera is started
                // under code 101.
                if (!(checkHasCameraPermission()&&checkHasReadExternalStorage())){
                    requestPermissions(mActivity, new String[]{CAMERA,READ_EXTERNAL_STORAGE}, REQUEST_CODE_CAMERA);
                }else {
                    mActivity.startActivityForResult(getTakePhotoIntent(),REQUEST_CAMERA);
                }
                break;
            case R.id.btn_cancle:
                mAlertDialog.dismiss();
                break;
            default:
                break;
        }
    }

    public void addPhoto() {
        Intent intent = new Intent(mContext, ImagePickerActivity.class);
        intent.putExtra(Constant.MAX_COUNT, mSurplusCount);
        mActivity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private boolean checkHasReadExternalStorage(){
        return ActivityCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public Intent getTakePhotoIntent() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A new cache file, named by elapsedRealtime, is chosen on every call, overwriting mFile.
        // On API 29 and above the camera writes to the MediaStore Uri instead.
        mFile = new File(UIUtils.getContext().getExternalCacheDir(), SystemClock.elapsedRealtime() + ".jpg");
        Log.e(TAG, "getTakePhotoIntent: file = "+mFile );
        if (isAndroidQ) {// 适配android 10
            uri = createImageUri();
        } else {
            // Up to API 23 a plain file Uri is used. Later versions use a FileProvider content
            // Uri, granted to each app that can handle the capture intent.
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M) {
                uri = Uri.fromFile(mFile);
            } else {
                Log.e(TAG, "provider: "+ProviderUtil.getFileProviderName(mContext) );
                uri = FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(mContext), mFile);
                List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(imageCaptureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }

        }
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return imageCaptureIntent;
    }

    public Uri getUri() {
        // Null until getTakePhotoIntent has run.
        return uri;
    }

    /**
     * 得到照相的照片
     */
    public File getPhotoFile() {
        return mFile;
    }

    private Uri createImageUri() {
        // Inserts an empty image row into external storage when it is mounted, otherwise into
        // internal storage. insert can return null.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return mContext.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }


}
