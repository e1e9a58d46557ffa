/*
 * Makes the Qiniu short-video uploader usable as a plain file uploader: it can be built from the
 * application context with default settings, and upload passes a local path and a token straight
 * to startUpload.
 */
package com.elvozo.mchprog.qiniu.filepath;

import android.content.Context;

import com.elvozo.mchprog.App;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;

/**
 * Uploads one local file (image, avatar or video) with an upload token through the Qiniu
 * uploader; the file key is reported to the result listener on the main thread.
 */
public class QiniuUploader extends PLShortVideoUploader {

    public QiniuUploader() {
        this(App.getInstance(), new PLUploadSetting());
    }

    public QiniuUploader(Context context, PLUploadSetting setting) {
        super(context, setting);
    }

    public void upload(String filePath, String token) {
        startUpload(filePath, token);
    }
}
