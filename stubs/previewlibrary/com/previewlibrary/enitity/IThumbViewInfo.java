// Stand-in for ZoomPreviewPicture's IThumbViewInfo: an item of the preview list, which gives its image url.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    String getUrl();
}
