// Stand-in for the Qiniu PLDroidShortVideo SDK 1.x (com.qiniu.pili.droid.shortvideo): only the members this app calls.
package com.qiniu.pili.droid.shortvideo;

/** Which camera to open and the preview size to ask it for; there is no camera, so nothing is kept. */
public class PLCameraSetting {
    public enum CAMERA_FACING_ID { CAMERA_FACING_BACK, CAMERA_FACING_FRONT }

    public enum CAMERA_PREVIEW_SIZE_RATIO { RATIO_4_3, RATIO_16_9 }

    public enum CAMERA_PREVIEW_SIZE_LEVEL {
        PREVIEW_SIZE_LEVEL_240P, PREVIEW_SIZE_LEVEL_360P, PREVIEW_SIZE_LEVEL_480P, PREVIEW_SIZE_LEVEL_720P,
        PREVIEW_SIZE_LEVEL_960P, PREVIEW_SIZE_LEVEL_1080P, PREVIEW_SIZE_LEVEL_1200P
    }

    public PLCameraSetting setCameraId(CAMERA_FACING_ID cameraId) {
        return this;
    }

    public PLCameraSetting setCameraPreviewSizeRatio(CAMERA_PREVIEW_SIZE_RATIO ratio) {
        return this;
    }

    public PLCameraSetting setCameraPreviewSizeLevel(CAMERA_PREVIEW_SIZE_LEVEL level) {
        return this;
    }
}
