// Stand-in for the Qiniu PLDroidShortVideo SDK 1.x (com.qiniu.pili.droid.shortvideo): only the members this app calls.
package com.qiniu.pili.droid.shortvideo;

/** The preview size to ask the camera for (a ratio and a level); there is no camera, so nothing is kept. */
public class PLCameraSetting {

    public PLCameraSetting setCameraPreviewSizeRatio(int ratio) {
        return this;
    }

    public PLCameraSetting setCameraPreviewSizeLevel(int level) {
        return this;
    }
}
