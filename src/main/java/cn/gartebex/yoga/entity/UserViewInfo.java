package cn.gartebex.yoga.entity;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One image for the picture preview: just its URL.
 */
public class UserViewInfo implements IThumbViewInfo {

    private String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
