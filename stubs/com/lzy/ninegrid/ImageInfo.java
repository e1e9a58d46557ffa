// Stand-in for NineGridView 0.2.x (com.lzy.ninegrid): only the members this app calls.
package com.lzy.ninegrid;

import java.io.Serializable;

/** One grid image: the thumbnail shown in the grid and the big image shown in the preview. */
public class ImageInfo implements Serializable {
    /**
     * The library's class also carries each image view's size and position, which its preview uses
     * for the zoom animation.
     */
    public String thumbnailUrl;
    public String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
