/*
 * Runs the runtime-permission flow for PetPublishActivity for write storage, read storage and
 * camera access. Each check method either reports an immediate grant, shows the activity's
 * rationale with a request object, or asks the system directly under a fixed request code. The
 * system's answer must be handed to onRequestPermissionsResult, which uses that request code to
 * choose the matching granted, denied or never-ask-again callback on the activity. The rationale
 * request objects let the activity's dialog resume the request or cancel it later.
 */
package com.elvozo.mchprog.ui;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PetPublishPermissions {
    /**
     * Request codes 8, 9 and 10 are the only keys onRequestPermissionsResult matches, so each must
     * stay unique among the codes this activity receives.
     */
    private static final int REQUEST_writeStoragePermissions = 8;
    private static final String[] writeStoragePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_readStoragePermissions = 9;
    private static final String[] readStoragePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_cameraPermissions = 10;
    /**
     * Camera access needs both entries; when the activity already has both, the check reports a
     * grant without asking.
     */
    private static final String[] cameraPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    /**
     * Three outcomes: granted already, rationale shown with a request the activity can proceed or
     * cancel, or a direct system request whose answer arrives later under code 10.
     */
    static void checkCameraPermission(PetPublishActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
            target.onCameraPermissionGranted();
        } else {
            // Only when no rationale is due does the request go straight to the system.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                target.showCameraPermissionRationale(new PetPublishCameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, cameraPermissions, REQUEST_cameraPermissions);
            }
        }
    }

    /**
     * Same three-way flow as the camera check, using code 9 and the single read permission.
     */
    static void checkReadStoragePermission(PetPublishActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, readStoragePermissions)) {
            target.onReadStoragePermissionGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, readStoragePermissions)) {
                target.showReadStoragePermissionRationale(new PetPublishReadStoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, readStoragePermissions, REQUEST_readStoragePermissions);
            }
        }
    }

    static void checkWriteStoragePermission(PetPublishActivity target) {
        // Above API 18 the write permission is not requested
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
            // JELLY_BEAN_MR2 is API 18, so on API 19 or later this reports a grant without
            // checking; on API 18 or earlier the normal check below runs.
            target.onWriteStoragePermissionGranted();
        }else
        if (PermissionUtils.hasSelfPermissions(target, writeStoragePermissions)) {
            target.onWriteStoragePermissionGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, writeStoragePermissions)) {
                target.showWriteStoragePermissionRationale(new PetPublishWriteStoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, writeStoragePermissions, REQUEST_writeStoragePermissions);
            }
        }
    }

    /**
     * Routes a system permission result by request code. A code that matches none of the three
     * constants falls through to default and triggers no callback.
     */
    static void onRequestPermissionsResult(PetPublishActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_writeStoragePermissions:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onWriteStoragePermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, writeStoragePermissions)) {
                    target.onWriteStoragePermissionNeverAskAgain();
                } else {
                    target.onWriteStoragePermissionDenied();
                }
                break;
            case REQUEST_readStoragePermissions:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onReadStoragePermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, readStoragePermissions)) {
                    target.onReadStoragePermissionNeverAskAgain();
                } else {
                    target.onReadStoragePermissionDenied();
                }
                break;
            case REQUEST_cameraPermissions:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                    target.onCameraPermissionNeverAskAgain();
                } else {
                    target.onCameraPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The activity is held through a WeakReference, so a request kept by a rationale dialog does
     * not stop the activity from being collected; proceed and cancel do nothing once it is gone.
     */
    private static final class PetPublishWriteStoragePermissionRequest implements PermissionRequest {
        private final WeakReference<PetPublishActivity> weakTarget;

        private PetPublishWriteStoragePermissionRequest(PetPublishActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PetPublishActivity target = weakTarget.get();
            if (target == null) return;
            // Reuses code 8 so the answer lands in the write-storage case of
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, writeStoragePermissions, REQUEST_writeStoragePermissions);
        }

        @Override
        public void cancel() {
            PetPublishActivity target = weakTarget.get();
            if (target == null) return;
            // Cancelling from the rationale is reported as a plain denial, never as never ask
            // again.
            target.onWriteStoragePermissionDenied();
        }
    }

    /**
     * Mirrors the write-storage request for the read permission, using code 9.
     */
    private static final class PetPublishReadStoragePermissionRequest implements PermissionRequest {
        private final WeakReference<PetPublishActivity> weakTarget;

        private PetPublishReadStoragePermissionRequest(PetPublishActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PetPublishActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, readStoragePermissions, REQUEST_readStoragePermissions);
        }

        @Override
        public void cancel() {
            PetPublishActivity target = weakTarget.get();
            if (target == null) return;
            target.onReadStoragePermissionDenied();
        }
    }

    /**
     * Mirrors the write-storage request for camera access, requesting both camera entries under
     * code 10.
     */
    private static final class PetPublishCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<PetPublishActivity> weakTarget;

        private PetPublishCameraPermissionRequest(PetPublishActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PetPublishActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, cameraPermissions, REQUEST_cameraPermissions);
        }

        @Override
        public void cancel() {
            PetPublishActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraPermissionDenied();
        }
    }
}
