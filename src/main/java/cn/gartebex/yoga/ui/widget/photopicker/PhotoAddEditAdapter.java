/*
 * Backs the photo grid for a RecyclerView and keeps two lists in step. mUrlList holds what each
 * cell shows: a photo path or URL string, or the Integer R.mipmap.pics_add that marks the add
 * tile. mPhotoList holds the MediaPhoto for each real photo, in the same order. The hosting view
 * feeds camera, gallery and preview results in through the set*Data methods. These insert photos
 * ahead of the add tile and drop the tile once maxCount photos are shown. Cell taps go to
 * OnItemClickListener with the bound position.
 */
package cn.gartebex.yoga.ui.widget.photopicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartebex.yoga.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAddEditAdapter extends RecyclerView.Adapter<PhotoAddEditAdapter.SelectedPicViewHolder> {
    private Context mContext;
    private int maxCount;
    private boolean visibleAdd;
    private List<Object> mUrlList = new ArrayList<>(1);
    private ArrayList<MediaPhoto> mPhotoList = new ArrayList<>(0);
    private PhotoAddEditAdapter.OnItemClickListener onItemClickListener;

    public PhotoAddEditAdapter(Context context, int maxCount, boolean visibleAdd) {
        this.mContext = context;
        this.maxCount = maxCount;
        this.visibleAdd = visibleAdd;
        // mUrlList is still empty here, so with visibleAdd the grid starts as just the add tile.
        if (mUrlList.size() == 0 && visibleAdd) {
            mUrlList.add(R.mipmap.pics_add);
        }
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with no parent leaves the root's XML layout_ attributes unapplied, so the item
        // gets the layout manager's default layout params.
        return new SelectedPicViewHolder(View.inflate(mContext, R.layout.list_item_image, null));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.initData(position);
    }


    @Override
    public int getItemCount() {
        // Counts cells including the add tile, while getAvailableCount counts only photos: with
        // one photo and the tile, this gives 2 and that gives 1.
        return mUrlList.size();
    }

    public int getAvailableCount() {
        return mPhotoList.size();
    }

    class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        ImageView ivClose;
        ImageView ivPhotoAdd;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            ivClose = itemView.findViewById(R.id.iv_close);
            ivPhotoAdd = itemView.findViewById(R.id.iv_photo_add);
        }

        /**
         * A cell is the add tile when its entry is an Integer equal to R.mipmap.pics_add. That
         * cell shows only ivPhotoAdd, while a photo cell shows ivPhoto and ivClose. Views set GONE
         * take no clicks, so only the visible views' listeners can fire.
         */
        private void initData(int position) {
            Object object = mUrlList.get(position);
            boolean isAddFlag = object instanceof Integer && (int) object == R.mipmap.pics_add;
            ivClose.setVisibility(isAddFlag ? View.GONE : View.VISIBLE);
            ivPhotoAdd.setVisibility(visibleAdd && isAddFlag ? View.VISIBLE : View.GONE);
            ivPhoto.setVisibility(isAddFlag ? View.GONE : View.VISIBLE);
            Object url = mUrlList.get(position);
            if (object instanceof Integer && (int) object == R.mipmap.pics_add) {
                Glide.with(mContext).load(url).into(ivPhotoAdd);
            } else {
                Glide.with(mContext).load(url).placeholder(R.mipmap.course_no_pic).into(ivPhoto);
            }
            // Each listener keeps the position from this bind. Every list change calls
            // notifyDataSetChanged, which rebinds the cells and so refreshes those positions.
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemPreview(position);
                    }
                }
            });
            ivPhotoAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemAddClick(position);
                    }
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemRemove(position);
                    }
                }
            });
        }
    }

    /**
     * Drops the same index from both lists, which line up because the add tile follows every
     * photo. A full grid gets its tile back: with maxCount 3, removing b from [a, b, c] gives [a,
     * c]. Its size 2 equals maxCount - 1 and the last entry is a photo, so it becomes [a, c, add].
     */
    public void removeOne(int position) {
        mUrlList.remove(position);
        mPhotoList.remove(position);
        if (visibleAdd) {
            Object obj = mUrlList.isEmpty() ? null : mUrlList.get(mUrlList.size() - 1);
            if (mUrlList.size() == maxCount - 1
                    && !(obj instanceof Integer && (int) obj == R.mipmap.pics_add)) {
                mUrlList.add(R.mipmap.pics_add);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Asks the media scanner to index the camera file, then inserts its path ahead of the add
     * tile. With maxCount 3, [a, add] becomes [a, new, add]. For [a, b, add] the size reaches 3,
     * so the tile is removed first and the path goes at index 2, giving [a, b, new].
     */
    public void setTakePhotoData(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        mContext.sendBroadcast(intent);
        int position = mUrlList.size();
        if (visibleAdd) {
            if (mUrlList.size() >= maxCount) {
                mUrlList.remove(position - 1);
            }
            position -= 1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (file.exists() && file.getAbsolutePath().length() > 0) {
                mUrlList.add(position, file.getAbsolutePath());
                notifyDataSetChanged();
                mPhotoList.add(new MediaPhoto(file.getAbsolutePath(), true));
            }
        } else {
            if (file.exists() && file.getAbsolutePath().length() > 0) {
                mUrlList.add(position, file.getAbsolutePath());
                notifyDataSetChanged();
                mPhotoList.add(new MediaPhoto(file.getAbsolutePath(), true));
            }
        }
    }

    /**
     * Each picked URL goes in at size - 1 when visibleAdd, just ahead of the tile. Afterwards one
     * trailing entry is dropped if the list exceeds maxCount: with maxCount 3, [a, add] plus two
     * picks is [a, p1, p2, add], and the tile goes. A null Intent changes nothing.
     */
    public void setAddPhotoData(Intent data) {
        if (data != null) {
            ArrayList<MediaPhoto> mediaPhotoList = (ArrayList<MediaPhoto>) data.getSerializableExtra("photo_list");
            for (int i = 0; i < mediaPhotoList.size(); i++) {
                mUrlList.add(mUrlList.size() - (visibleAdd ? 1 : 0), mediaPhotoList.get(i).getUrl());
                mPhotoList.add(mediaPhotoList.get(i));
            }
            if (visibleAdd && mUrlList.size() > maxCount) {
                mUrlList.remove(mUrlList.size() - 1);
            }
            notifyDataSetChanged();
        }
    }

    public void setPreviewPhotoData(Intent data) {
        if (data != null) {
            // Only entries still checked in the returned list are kept in mPhotoList and shown
            // again.
            ArrayList<MediaPhoto> checkList = (ArrayList<MediaPhoto>) data.getSerializableExtra("photo_check_list");
            // A new list replaces mPhotoList, so a list taken earlier from getPhotoList no longer
            // follows the adapter.
            mPhotoList = new ArrayList<>();
            mUrlList.clear();
            // The tile goes in first so that each kept URL, inserted at size - 1, lands ahead of
            // it in checked order. The trim below drops the tile once the kept photos reach
            // maxCount.
            if (visibleAdd) {
                mUrlList.add(R.mipmap.pics_add);
            }
            for (int i = 0; i < checkList.size(); i++) {
                if (checkList.get(i).isCheck()) {
                    mUrlList.add(mUrlList.size() - (visibleAdd ? 1 : 0), checkList.get(i).getUrl());
                    mPhotoList.add(checkList.get(i));
                }
            }
            if (visibleAdd && mUrlList.size() > maxCount) {
                mUrlList.remove(mUrlList.size() - 1);
            }
            notifyDataSetChanged();
        }
    }

    public List<Object> getUrlList() {
        return mUrlList;
    }

    public ArrayList<MediaPhoto> getPhotoList() {
        return mPhotoList;
    }


    public void setOnItemClickListener(PhotoAddEditAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemAddClick(int position);

        void onItemPreview(int position);

        void onItemRemove(int position);
    }
}
