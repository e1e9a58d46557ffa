// Stand-in for the Qiniu PLDroidShortVideo SDK 1.x (com.qiniu.pili.droid.shortvideo): only the members this app calls.
package com.qiniu.pili.droid.shortvideo;

public interface PLUploadResultListener {
    /** Called with the key the file was stored under. */
    void onUploadVideoSuccess(String key);

    void onUploadVideoFailed(int statusCode, String error);
}
