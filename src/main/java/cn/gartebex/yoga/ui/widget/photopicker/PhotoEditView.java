package cn.gartebex.yoga.ui.widget.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the photos picked for one comment, each with a remove button. Photos are added from
 * outside: a PhotoBottomDialog opened on getAdapter() starts the gallery (request 100) or the
 * camera (request 101), and the host hands those results to onActivityResult.
 */
public class PhotoEditView extends FrameLayout {

    private final RecyclerView mRecyclerView;
    private PhotoEditAdapter mAdapter;

    public PhotoEditView(Context context) {
        this(context, null);
    }

    public PhotoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setNestedScrollingEnabled(false);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Starts an empty grid of spanCount columns that takes up to maxCount photos. Photos picked
     * before are dropped.
     */
    public void setMaxCount(int maxCount, int spanCount) {
        mAdapter = new PhotoEditAdapter(getContext(), maxCount);
        mAdapter.setOnItemClickListener(new PhotoAddEditAdapter.OnItemClickListener() {
            @Override
            public void onItemAddClick(int position) {
                // The grid has no add tile; photos come from the host's own button.
            }

            @Override
            public void onItemPreview(int position) {
            }

            @Override
            public void onItemRemove(int position) {
                mAdapter.removeOne(position);
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        mRecyclerView.setAdapter(mAdapter);
    }

    public PhotoEditAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Paths of the photos in the grid, in grid order.
     */
    public List<String> getPhotoList() {
        List<String> photos = new ArrayList<>();
        if (mAdapter != null) {
            for (Object item : mAdapter.getUrlList()) {
                if (item instanceof String) {
                    photos.add((String) item);
                }
            }
        }
        return photos;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mAdapter != null) {
            mAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The photo grid's adapter, without an add tile. It also remembers where the camera was asked
     * to write its picture, so that the camera's result can be added.
     */
    public static class PhotoEditAdapter extends PhotoAddEditAdapter {
        private final Context mContext;
        private final int mMaxCount;
        private File mTakePhotoFile;
        private Uri mTakePhotoUri;

        public PhotoEditAdapter(Context context, int maxCount) {
            super(context, maxCount, false);
            mContext = context;
            mMaxCount = maxCount;
        }

        /** How many more photos the grid takes. */
        public int getSurplusCount() {
            return mMaxCount - getAvailableCount();
        }

        /**
         * The camera's output: the file it writes to, or on Android 10 and later the MediaStore
         * entry (uri) it writes to instead.
         */
        void setTakePhoto(File file, Uri uri) {
            mTakePhotoFile = file;
            mTakePhotoUri = uri;
        }

        void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == Constant.ADD_PHOTO) {
                if (resultCode == Activity.RESULT_OK) {
                    setAddPhotoData(data);
                }
            } else if (requestCode == Constant.REQUEST_CAMERA && mTakePhotoFile != null) {
                boolean toMediaStore = mTakePhotoUri != null && MediaStore.AUTHORITY.equals(mTakePhotoUri.getAuthority());
                if (resultCode == Activity.RESULT_OK) {
                    if (toMediaStore && !mTakePhotoFile.exists()) {
                        copy(mTakePhotoUri, mTakePhotoFile);
                    }
                    setTakePhotoData(mTakePhotoFile);
                } else if (toMediaStore) {
                    mContext.getContentResolver().delete(mTakePhotoUri, null, null);
                } else {
                    mTakePhotoFile.delete();
                }
                mTakePhotoFile = null;
                mTakePhotoUri = null;
            }
        }

        private void copy(Uri from, File to) {
            try (InputStream in = mContext.getContentResolver().openInputStream(from);
                 OutputStream out = new FileOutputStream(to)) {
                if (in == null) {
                    return;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                to.delete();
            }
        }
    }
}
