/*
 * Handles runtime permissions for PetSetActivity for write storage, read storage and camera
 * access. A check method reports a grant at once, shows the activity's rationale with a request
 * object, or asks the system under a fixed request code. When the system answers, the result must
 * be passed to onRequestPermissionsResult, which matches the request code to the granted, denied
 * or never-ask-again callback. Rationale request objects let the activity's dialog continue or
 * cancel the request afterwards.
 */
package com.elvozo.mchprog.ui;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PetSetPermissions {
    /**
     * Codes 11, 12 and 13 are what onRequestPermissionsResult switches on; they differ from the 8
     * to 10 used for PetPublishActivity.
     */
    private static final int REQUEST_writeStoragePermissions = 11;
    private static final String[] writeStoragePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_readStoragePermissions = 12;
    private static final String[] readStoragePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_cameraPermissions = 13;
    /**
     * Both entries must be held for the camera check to report a grant without asking.
     */
    private static final String[] cameraPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    /**
     * Outcomes: granted at once, rationale shown with a resumable request, or a direct system
     * request whose result returns under code 13.
     */
    static void checkCameraPermission(PetSetActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
            target.onCameraPermissionGranted();
        } else {
            // A direct request is made only when no rationale is due.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                target.showCameraPermissionRationale(new PetSetCameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, cameraPermissions, REQUEST_cameraPermissions);
            }
        }
    }

    /**
     * Same flow as the camera check, for the single read permission under code 12.
     */
    static void checkReadStoragePermission(PetSetActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, readStoragePermissions)) {
            target.onReadStoragePermissionGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, readStoragePermissions)) {
                target.showReadStoragePermissionRationale(new PetSetReadStoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, readStoragePermissions, REQUEST_readStoragePermissions);
            }
        }
    }

    static void checkWriteStoragePermission(PetSetActivity target) {
        // Above API 18 the write permission is not requested
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
            // With JELLY_BEAN_MR2 being API 18, a device on API 21 is told the permission is
            // granted without a check; API 18 and below take the normal path.
            target.onWriteStoragePermissionGranted();
        }else
        if (PermissionUtils.hasSelfPermissions(target, writeStoragePermissions)) {
            target.onWriteStoragePermissionGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, writeStoragePermissions)) {
                target.showWriteStoragePermissionRationale(new PetSetWriteStoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, writeStoragePermissions, REQUEST_writeStoragePermissions);
            }
        }
    }

    /**
     * Dispatches a system permission result by request code; any other code reaches default and
     * calls nothing.
     */
    static void onRequestPermissionsResult(PetSetActivity target, int requestCode, int[] grantResults) {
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
     * A WeakReference holds the activity, so a request kept by a rationale dialog does not keep
     * the activity alive; once it is collected, proceed and cancel return without effect.
     */
    private static final class PetSetWriteStoragePermissionRequest implements PermissionRequest {
        private final WeakReference<PetSetActivity> weakTarget;

        private PetSetWriteStoragePermissionRequest(PetSetActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PetSetActivity target = weakTarget.get();
            if (target == null) return;
            // Sends code 11 again so the result reaches the write-storage case of
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, writeStoragePermissions, REQUEST_writeStoragePermissions);
        }

        @Override
        public void cancel() {
            PetSetActivity target = weakTarget.get();
            if (target == null) return;
            // A cancelled rationale is reported as a plain denial.
            target.onWriteStoragePermissionDenied();
        }
    }

    /**
     * Same pattern as the write-storage request, for the read permission under code 12.
     */
    private static final class PetSetReadStoragePermissionRequest implements PermissionRequest {
        private final WeakReference<PetSetActivity> weakTarget;

        private PetSetReadStoragePermissionRequest(PetSetActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PetSetActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, readStoragePermissions, REQUEST_readStoragePermissions);
        }

        @Override
        public void cancel() {
            PetSetActivity target = weakTarget.get();
            if (target == null) return;
            target.onReadStoragePermissionDenied();
        }
    }

    /**
     * Same pattern for camera access, requesting both camera entries under code 13.
     */
    private static final class PetSetCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<PetSetActivity> weakTarget;

        private PetSetCameraPermissionRequest(PetSetActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PetSetActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, cameraPermissions, REQUEST_cameraPermissions);
        }

        @Override
        public void cancel() {
            PetSetActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraPermissionDenied();
        }
    }
}
