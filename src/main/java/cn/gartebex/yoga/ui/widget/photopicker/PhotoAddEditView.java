/*
 * Wraps the photo grid in a LinearLayout and drives the camera, gallery picker and preview screens
 * that fill it. setMaxCount builds the PhotoAddEditAdapter and has to run before any method that
 * uses it, and setActivity supplies the Activity for the add dialog. No screen is started here:
 * each Intent goes to OnSelectPhotoListener.onSelectForResult with a Constant request code. The
 * host passes the result back to doResult, which hands it to the matching adapter method. The
 * camera target file stays in mFile from getTakePhotoIntent until doResult.
 */
package cn.gartebex.yoga.ui.widget.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * describe: 照片添加编辑的 View
 */
public class PhotoAddEditView extends LinearLayout {
    private Activity mActivity;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private PhotoAddEditAdapter photoAddEditAdapter;
    /**
     * File that the latest camera Intent writes to; doResult hands it to the adapter or deletes
     * it, depending on the result code.
     */
    private File mFile;
    private OnSelectPhotoListener onSelectPhotoListener;
    private OnRemoveAllPicsListener onRemoveAllPicsListener;
    private int mMaxCount;
    private boolean visibleAdd;

    public PhotoAddEditView(Context context) {
        this(context, null);
    }

    public PhotoAddEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoAddEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhotoAddEditView);
        // pae_visible_add defaults to true, so the add tile shows unless the layout turns it off;
        // the value is fixed once setMaxCount builds the adapter.
        visibleAdd = typedArray.getBoolean(R.styleable.PhotoAddEditView_pae_visible_add, true);
        typedArray.recycle();
        initView(View.inflate(context, R.layout.view_photo_edit, this));
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Builds a fresh adapter each call, so photos already in the grid are discarded if it runs
     * again. The remove handler checks the photo count after removeOne, so it already excludes the
     * removed photo. When none remain it fires OnRemoveAllPicsListener.
     */
    public void setMaxCount(int maxCount, int spanCount) {
        this.mMaxCount = maxCount;
        photoAddEditAdapter = new PhotoAddEditAdapter(mContext, maxCount, visibleAdd);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        photoAddEditAdapter.setOnItemClickListener(new PhotoAddEditAdapter.OnItemClickListener() {
            @Override
            public void onItemAddClick(int position) {
                openBottomDialog(mActivity);
            }

            @Override
            public void onItemPreview(int position) {
                previewPhoto(position);
            }

            @Override
            public void onItemRemove(int position) {
                photoAddEditAdapter.removeOne(position);
                if (photoAddEditAdapter.getPhotoList().size() == 0
                        && onRemoveAllPicsListener != null) {
                    onRemoveAllPicsListener.onRemoveAll();
                }
            }
        });
        mRecyclerView.setAdapter(photoAddEditAdapter);
    }

    /**
     * Sends the whole MediaPhoto list and the tapped index. The preview's answer comes back in its
     * photo_check_list extra, which setPreviewPhotoData reads.
     */
    public void previewPhoto(int position) {
        Intent intent = new Intent(mContext, PhotoPreviewActivity.class);
        intent.putExtra("photo_preview_list", photoAddEditAdapter.getPhotoList());
        intent.putExtra("photo_position", position);
        intent.putExtra("title_is_gone", false);
        intent.putExtra("max_count", 5);
        if (onSelectPhotoListener != null) {
            onSelectPhotoListener.onSelectForResult(intent, Constant.PREVIEW_PHOTO);
        }
    }

    /**
     * Caps the picker at the free slots: with mMaxCount 9 and 4 photos, max_count is 5.
     */
    public void addPhoto() {
        Intent intent = new Intent(mContext, ImagePickerActivity.class);
        intent.putExtra("max_count", getSurplusCount());
        if (onSelectPhotoListener != null) {
            onSelectPhotoListener.onSelectForResult(intent, Constant.ADD_PHOTO);
        }
    }

    /**
     * ADD_PHOTO and PREVIEW_PHOTO ignore resultCode. A screen that returns no data leaves the grid
     * unchanged, because both adapter methods skip a null Intent.
     */
    public void doResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constant.ADD_PHOTO://添加图片
                photoAddEditAdapter.setAddPhotoData(data);
                break;
            case Constant.REQUEST_CAMERA://拍照
                if (resultCode == Activity.RESULT_OK) {
                    photoAddEditAdapter.setTakePhotoData(mFile);
                } else {//删除拍照生成的文件
                    try {
                        if (mFile == null) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            mFile.delete();
                        } else {
                            if (mFile.exists()) {
                                deleteImage(mContext, mFile.getAbsolutePath());
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
                break;
            case Constant.PREVIEW_PHOTO://图片查看
                photoAddEditAdapter.setPreviewPhotoData(data);
                break;
            default:
                break;
        }
    }

    /**
     * Finds the image's MediaStore row by its DATA path and deletes it by content URI, returning
     * true only when exactly one row went. With no matching row it deletes the file itself and
     * returns that result.
     */
    public boolean deleteImage(Context context, String path) {
        ContentResolver resolver=context.getContentResolver();
        Uri uri= MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor= MediaStore.Images.Media.query(resolver, uri, new String[]{MediaStore.Images.Media._ID}
                , MediaStore.Images.Media.DATA+"=?",new String[]{path},null);

        if(cursor!=null && cursor.moveToFirst()){
            long id=cursor.getLong(0);
            cursor.close();
            Uri deleteUri= ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,id);
            int count=context.getContentResolver().delete(deleteUri, null, null);
            return count == 1;
        }else{
            if(cursor!=null) cursor.close();
            File file=new File(path);
            return file.delete();
        }
    }

    public Intent getTakePhotoIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mFile = new File(FileUtils.createRootPath(mContext), SystemClock.elapsedRealtime() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            uri = Uri.fromFile(mFile);
        } else {
            uri = FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(mContext), mFile);
            List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    private Uri createImageUri() {
        Uri imageUri;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            imageUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            imageUri = mContext.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
        return imageUri;
    }

    /**
     * Free slots: mMaxCount minus real photos, with the add tile not counted.
     */
    public int getSurplusCount() {
        return mMaxCount - photoAddEditAdapter.getAvailableCount();
    }

    public PhotoAddEditAdapter getPhotoAddEditAdapter() {
        return photoAddEditAdapter;
    }

    public boolean checkHasCameraPermission() {
        int cameraPermission = ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA);
        int storagePermission = ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return cameraPermission == PackageManager.PERMISSION_GRANTED
                && storagePermission == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkHasReadExternalStorage() {
        int storagePermission = ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return storagePermission == PackageManager.PERMISSION_GRANTED;
    }

    public void setOnSelectPhotoListener(OnSelectPhotoListener onSelectPhotoListener) {
        this.onSelectPhotoListener = onSelectPhotoListener;
    }

    public interface OnSelectPhotoListener {
        void onSelectForResult(Intent intent, int requestCode);

        void onRequestPermissions(String[] permissions, int requestCode);
    }

    /**
     * Without the permissions, it only asks the host to request CAMERA and READ_EXTERNAL_STORAGE
     * with request code 200. Nothing here opens the camera after the grant, so the host has to
     * call this again.
     */
    public void startTakePhoto() {
        if (checkHasCameraPermission() && checkHasReadExternalStorage()) {
            if (onSelectPhotoListener != null) {
                onSelectPhotoListener.onSelectForResult(getTakePhotoIntent(), Constant.REQUEST_CAMERA);
            }
        } else {
            if (onSelectPhotoListener != null) {
                onSelectPhotoListener.onRequestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            }
        }
    }

    /**
     * Taps on the add tile land here; the camera choice goes to startTakePhoto and the gallery
     * choice to addPhoto. setActivity must have run first.
     */
    public void openBottomDialog(Activity activity) {
        PhotoBottomAddDialog dialog = new PhotoBottomAddDialog(activity);
        dialog.getAlertDialog().show();
        dialog.setOnItemClickListener(new PhotoBottomAddDialog.OnItemClickListener() {
            @Override
            public void onTakePicture() {
                startTakePhoto();
            }

            @Override
            public void onOpenGallery() {
                addPhoto();
            }
        });
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    public void setOnRemoveAllPicsListener(OnRemoveAllPicsListener onRemoveAllPicsListener) {
        this.onRemoveAllPicsListener = onRemoveAllPicsListener;
    }

    public interface OnRemoveAllPicsListener {
        void onRemoveAll();
    }
}
