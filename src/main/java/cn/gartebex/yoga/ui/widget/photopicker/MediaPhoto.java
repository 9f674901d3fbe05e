package cn.gartebex.yoga.ui.widget.photopicker;

import java.io.Serializable;

/**
 * One photo passed between the picker, the preview and the photo grids in the "photo_list" and
 * "photo_check_list" extras: its path or URL, and whether it is still checked.
 */
public class MediaPhoto implements Serializable {

    private String url;
    private boolean check;

    public MediaPhoto(String url, boolean check) {
        this.url = url;
        this.check = check;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCheck() {
        return check;
    }
}
