package cn.gartebex.yoga.ui.widget.photopicker;

import android.app.Activity;
import android.view.View;

import cn.gartebex.yoga.R;

/**
 * The photo sheet of AvatarBottomDialog (gallery, camera, cancel) for a PhotoAddEditView: the
 * choice is handed to the listener, which starts the gallery or the camera itself.
 */
public class PhotoBottomAddDialog extends AvatarBottomDialog {

    private OnItemClickListener onItemClickListener;

    public PhotoBottomAddDialog(Activity activity) {
        super(activity);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        getAlertDialog().dismiss();
        if (onItemClickListener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_gallery) {
            onItemClickListener.onOpenGallery();
        } else if (id == R.id.btn_take_picture) {
            onItemClickListener.onTakePicture();
        }
    }

    public interface OnItemClickListener {
        void onTakePicture();

        void onOpenGallery();
    }
}
