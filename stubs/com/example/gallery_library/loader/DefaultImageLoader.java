// Stand-in for ScrollGalleryView 1.x (com.example.gallery_library copy): only the members this app calls.
package com.example.gallery_library.loader;

import android.content.Context;
import android.widget.ImageView;

/** Shows a drawable resource as the page; the gallery shows no thumbnails. */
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
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback) {
    }
}
