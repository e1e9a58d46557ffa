// Stand-in for ScrollGalleryView 1.x (com.example.gallery_library copy): only the members this app calls.
package com.example.gallery_library;

import com.example.gallery_library.loader.MediaLoader;

/** One gallery item, shown through its loader. */
public class MediaInfo {
    private MediaLoader mLoader;

    private MediaInfo(MediaLoader loader) {
        mLoader = loader;
    }

    public static MediaInfo mediaLoader(MediaLoader loader) {
        return new MediaInfo(loader);
    }

    public MediaLoader getLoader() {
        return mLoader;
    }
}
