/*
 * Runs MyPublishActivity's runtime-permission checks for three groups under request codes 5, 6 and
 * 7: write storage, read storage, and read storage plus camera. Each request method either calls
 * the activity's follow-up directly, shows a rationale through a PermissionRequest object, or asks
 * the system. The matching case in onRequestPermissionsResult then makes the same follow-up call
 * or a denial callback. The callback names do not follow the permission names: write storage uses
 * the camera-named callbacks, and read storage plus camera uses the storage-named ones.
 */
package com.elvozo.mchprog.ui;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MyPublishActivityPermissions {
  private static final String[] writeStoragePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
  private static final String[] readStoragePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
  /**
   * Code 7 needs both entries granted; verifyPermissions treats the group as granted only when
   * every result is granted.
   */
  private static final String[] readCameraPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  static void requestWriteStoragePermissions(MyPublishActivity target) {
    // 高版本无需写存储权限
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
      target.captureImage();
      return;
    }
    if (PermissionUtils.hasSelfPermissions(target, writeStoragePermissions)) {
      target.captureImage();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, writeStoragePermissions)) {
      // Write storage pairs with the camera-named callbacks: showCameraRationale here, then
      // showCameraSettingsHint or onCameraDenied when a code 5 result is a denial.
      target.showCameraRationale(new WriteStoragePermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, writeStoragePermissions, 5);
    }
  }

  static void requestReadStoragePermissions(MyPublishActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, readStoragePermissions)) {
      // With read storage held, the gallery pick starts at once, the same call a granted code 6
      // result makes.
      target.pickImageFromGallery();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, readStoragePermissions)) {
      target.showReadRationale(new ReadStoragePermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, readStoragePermissions, 6);
    }
  }

  static void requestReadCameraPermissions(MyPublishActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, readCameraPermissions)) {
      // Holding read storage and camera leads only to the activity's requestStoragePermission; the
      // storage-named rationale, hint and denial callbacks all belong to this code 7 group.
      target.requestStoragePermission();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, readCameraPermissions)) {
      target.showStorageRationale(new ReadCameraPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, readCameraPermissions, 7);
    }
  }

  /**
   * The activity must forward its results here. Each case re-checks the rationale for the same
   * array it requested. A denial with no rationale due goes to the settings-hint callback, and a
   * denial with a rationale still due goes to the plain denial callback.
   */
  static void onRequestPermissionsResult(MyPublishActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 5:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.captureImage();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, writeStoragePermissions)) {
          target.showCameraSettingsHint();
        } else {
          target.onCameraDenied();
        }
      }
      break;
      case 6:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.pickImageFromGallery();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, readStoragePermissions)) {
          target.showReadSettingsHint();
        } else {
          target.onReadDenied();
        }
      }
      break;
      case 7:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestStoragePermission();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, readCameraPermissions)) {
          target.showStorageSettingsHint();
        } else {
          target.onStorageDenied();
        }
      }
      break;
      // Codes other than 5, 6 and 7 are left alone, so any other request codes the activity uses
      // must avoid these three.
      default:
      break;
    }
  }

  private static final class ReadCameraPermissionRequest implements PermissionRequest {
    /**
     * Only a weak reference is kept, so proceed and cancel do nothing once the activity has been
     * collected.
     */
    private final WeakReference<MyPublishActivity> weakTarget;

    private ReadCameraPermissionRequest(MyPublishActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      MyPublishActivity target = weakTarget.get();
      if (target == null) return;
      // Asks for read storage and camera again under code 7, which lands in case 7 of
      // onRequestPermissionsResult.
      ActivityCompat.requestPermissions(target, MyPublishActivityPermissions.readCameraPermissions, 7);
    }

    @Override
    public void cancel() {
      MyPublishActivity target = weakTarget.get();
      if (target == null) return;
      // Declining this rationale is reported through onStorageDenied, the same callback as a code
      // 7 denial with a rationale due.
      target.onStorageDenied();
    }
  }

  private static final class ReadStoragePermissionRequest implements PermissionRequest {
    private final WeakReference<MyPublishActivity> weakTarget;

    private ReadStoragePermissionRequest(MyPublishActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      MyPublishActivity target = weakTarget.get();
      if (target == null) return;
      // Code 6 routes the system's answer to the gallery-pick case.
      ActivityCompat.requestPermissions(target, MyPublishActivityPermissions.readStoragePermissions, 6);
    }

    @Override
    public void cancel() {
      MyPublishActivity target = weakTarget.get();
      if (target == null) return;
      target.onReadDenied();
    }
  }

  private static final class WriteStoragePermissionRequest implements PermissionRequest {
    private final WeakReference<MyPublishActivity> weakTarget;

    private WriteStoragePermissionRequest(MyPublishActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      MyPublishActivity target = weakTarget.get();
      if (target == null) return;
      // This object is only built after the API 18 gate in requestWriteStoragePermissions, so code
      // 5 is only ever requested on API 18 and below.
      ActivityCompat.requestPermissions(target, MyPublishActivityPermissions.writeStoragePermissions, 5);
    }

    @Override
    public void cancel() {
      MyPublishActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the write-storage rationale ends in onCameraDenied, the callback used for the
      // camera flow.
      target.onCameraDenied();
    }
  }
}
