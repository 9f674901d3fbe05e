package cn.gartebex.yoga.ui.widget.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.gartebex.yoga.R;

/**
 * The photo sheet of AvatarBottomDialog (gallery, camera, cancel) for a PhotoEditView grid: the
 * gallery may pick as many photos as the grid still takes, and the camera's picture is added to
 * the grid. The results come back to the activity as requests 100 and 101, which it hands to
 * PhotoEditView.onActivityResult.
 */
public class PhotoBottomDialog extends AvatarBottomDialog {

    private final Activity mActivity;
    private final PhotoEditView.PhotoEditAdapter mAdapter;
    private final int mSurplusCount;

    public PhotoBottomDialog(Activity activity, PhotoEditView.PhotoEditAdapter adapter, int surplusCount) {
        super(activity, R.style.ActionSheetDialogStyle);
        mActivity = activity;
        mAdapter = adapter;
        mSurplusCount = surplusCount;
    }

    @Override
    public void onClick(View view) {
        getAlertDialog().dismiss();
        int id = view.getId();
        if (id != R.id.btn_gallery && id != R.id.btn_take_picture) {
            return;
        }
        if (mSurplusCount <= 0) {
            Toast.makeText(mActivity, "图片数量已达上限", Toast.LENGTH_SHORT).show();
            return;
        }
        if (id == R.id.btn_gallery) {
            Intent intent = new Intent(mActivity, ImagePickerActivity.class);
            intent.putExtra(Constant.MAX_COUNT, mSurplusCount);
            mActivity.startActivityForResult(intent, Constant.ADD_PHOTO);
        } else if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The user taps the camera again once the permission has been granted.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        } else {
            Intent intent = getTakePhotoIntent();
            mAdapter.setTakePhoto(getPhotoFile(), getUri());
            try {
                mActivity.startActivityForResult(intent, Constant.REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                mAdapter.setTakePhoto(null, null);
                Toast.makeText(mActivity, "没有可用的相机", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
