/*
 * Runs the runtime-permission checks for HomeActivity in two groups: media (read storage, camera,
 * record audio) under request code 0, and write storage under request code 1. Each request method
 * and its matching result case call back into the activity. The rationale objects hold only a weak
 * reference, so a prompt that outlives the activity does nothing. The activity must forward its
 * permission results to onRequestPermissionsResult for codes 0 and 1 to reach those callbacks.
 */
package com.elvozo.mchprog.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission flow for HomeActivity: if granted, proceed; otherwise show a rationale if one is due,
 * else ask the system. Results come back through onRequestPermissionsResult.
 */
final class HomeActivityPermissions {
  /**
   * All three entries must be granted for the media path to continue, and the same array is reused
   * for the rationale check when a result comes back.
   */
  private static final String[] mediaPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
  private static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  static void requestMediaPermissions(HomeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, mediaPermissions)) {
      target.onMediaPermissionGranted();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, mediaPermissions)) {
      target.showMediaPermissionRationale(new MediaPermissionRequest(target));
    } else {
      // Code 0 ties this system dialog to the case 0 branch of onRequestPermissionsResult.
      ActivityCompat.requestPermissions(target, mediaPermissions, 0);
    }
  }

  static void requestStoragePermissions(HomeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
      // With write storage already held, the activity goes straight to startRecordOrSend, the same
      // call a granted code 1 result makes.
      target.startRecordOrSend();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
      target.showStoragePermissionRationale(new WriteStoragePermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, storagePermissions, 1);
    }
  }

  /**
   * When the result is a denial, the rationale is checked again: if none is due, the denial is
   * treated as never-ask-again; if one is due, it is reported as a plain denial.
   */
  static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 0:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onMediaPermissionGranted();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, mediaPermissions)) {
          target.onMediaPermissionNeverAskAgain();
        } else {
          target.onMediaPermissionDenied();
        }
      }
      break;
      case 1:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startRecordOrSend();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
          target.onStoragePermissionNeverAskAgain();
        } else {
          target.onStoragePermissionDenied();
        }
      }
      break;
      // Request codes other than 0 and 1 are ignored here.
      default:
      break;
    }
  }

  private static final class MediaPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a pending rationale does not keep a finished activity alive; proceed and cancel
     * return quietly once it has been collected.
     */
    private final WeakReference<HomeActivity> weakTarget;

    private MediaPermissionRequest(HomeActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      HomeActivity target = weakTarget.get();
      if (target == null) return;
      // Re-issues the same code 0 request that requestMediaPermissions makes when no rationale is
      // due.
      ActivityCompat.requestPermissions(target, HomeActivityPermissions.mediaPermissions, 0);
    }

    @Override
    public void cancel() {
      HomeActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the rationale counts as an ordinary denial, never as never-ask-again.
      target.onMediaPermissionDenied();
    }
  }

  private static final class WriteStoragePermissionRequest implements PermissionRequest {
    private final WeakReference<HomeActivity> weakTarget;

    private WriteStoragePermissionRequest(HomeActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      HomeActivity target = weakTarget.get();
      if (target == null) return;
      // Code 1 routes the answer to the storage case of onRequestPermissionsResult.
      ActivityCompat.requestPermissions(target, HomeActivityPermissions.storagePermissions, 1);
    }

    @Override
    public void cancel() {
      HomeActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the storage rationale is reported through onStoragePermissionDenied, the same
      // callback as a denial with a rationale still due.
      target.onStoragePermissionDenied();
    }
  }
}
