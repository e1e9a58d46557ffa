// Stand-in for ScrollGalleryView 1.x (com.example.gallery_library copy): only the members this app calls.
package com.example.gallery_library.loader;

import android.content.Context;
import android.widget.ImageView;

/** Shows a drawable resource, both as the page and as the thumbnail. */
public class DefaultImageLoader implements MediaLoader {
    private int mId;

    public DefaultImageLoader(int id) {
        mId = id;
    }

    @Override
    public boolean isImage() {
        return true;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView, SuccessCallback callback) {
        imageView.setImageResource(mId);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback) {
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnailView.setImageResource(mId);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
