// Stand-in for PictureSelector 2.1.x (com.luck.picture.lib), as forked by this app: only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Starts a chain of options ending in forResult; only images are listed. */
    public PictureSelectionModel openGallery(int mimeType) {
        // The mimeType argument is ignored here; the library hands it to the model, which can then
        // list video or audio as well as images.
        return new PictureSelectionModel(this);
    }

    Activity getActivity() {
        return mActivity;
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null
                : (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return result == null ? new ArrayList<LocalMedia>() : result;
    }

    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, (Serializable) data);
    }

    /** Opens the filter screen on the given image; it answers the caller under CHOOSE_REQUEST. */
    public void externalPictureFilter(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(mActivity, PicFilterActivity.class);
        intent.putExtra(PictureConfig.EXTRA_SELECT_LIST, (Serializable) medias);
        intent.putExtra(PictureConfig.EXTRA_POSITION, position);
        mActivity.startActivityForResult(intent, PictureConfig.CHOOSE_REQUEST);
    }

    public void externalPictureVideo(String path) {
        // Hands the file to whatever system viewer takes the intent; the library plays videos in
        // its own player screen.
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), "video/*"));
    }

    public void externalPictureAudio(String path) {
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), "audio/*"));
    }
}
