// Stand-in for PictureSelector 2.1.x (com.luck.picture.lib): only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /** The picker lists images only, so every picked file is TYPE_IMAGE. */
    public static int pictureToVideo(String pictureType) {
        // Ignores the argument; the library returns other types for video and audio.
        return PictureConfig.TYPE_IMAGE;
    }
}
