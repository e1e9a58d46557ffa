/*
 * Declares how a gallery item loads its full view and thumbnail into image views, signalling
 * success through a callback.
 */
package com.example.gallery_library.loader;

import android.content.Context;
import android.widget.ImageView;

public interface MediaLoader {
    interface SuccessCallback {
        void onSuccess();
    }
    void loadMedia(Context context, ImageView imageView, SuccessCallback callback);
    void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback);
    boolean isImage();
}
