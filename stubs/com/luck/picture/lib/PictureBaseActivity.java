// Stand-in for PictureSelector 2.1.x (com.luck.picture.lib): only the members this app calls.
package com.luck.picture.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/** Base of the picker screens: applies the chosen theme and hands the selection back. */
public class PictureBaseActivity extends FragmentActivity {
    /** Longest side of a compressed image, in pixels. */
    private static final int COMPRESS_MAX_SIDE = 1280;

    protected PictureSelectionConfig config;
    protected boolean isCompress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = PictureSelectionConfig.getInstance();
        if (config.themeStyleId != 0) {
            setTheme(config.themeStyleId);
        }
        isCompress = config.isCompress;
        super.onCreate(savedInstanceState);
    }

    /**
     * Writes a smaller JPEG of each image (of its filtered file when it has one) under the cache
     * folder and records it as the compress path, then returns the list.
     */
    protected void compressImage(List<LocalMedia> images) {
        File dir = new File(getCacheDir(), "picture_compress");
        dir.mkdirs();
        for (LocalMedia media : images) {
            String source = media.isFiltered() && media.getFilterPath() != null ? media.getFilterPath() : media.getPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > COMPRESS_MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(source, options);
            String compressPath = source;
            if (bitmap != null) {
                File out = new File(dir, System.nanoTime() + ".jpg");
                try (OutputStream stream = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                    compressPath = out.getAbsolutePath();
                } catch (IOException e) {
                    compressPath = source;
                }
                bitmap.recycle();
            }
            media.setCompressPath(compressPath);
        }
        onResult(images);
    }

    protected void onResult(List<LocalMedia> images) {
        setResult(RESULT_OK, PictureSelector.putIntentResult(images));
        finish();
    }
}
