// Stand-in for NineGridView's ImageInfo: the thumbnail shown in the grid and the big image shown on tap.
package com.lzy.ninegrid;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    public String thumbnailUrl;
    public String bigImageUrl;
}
