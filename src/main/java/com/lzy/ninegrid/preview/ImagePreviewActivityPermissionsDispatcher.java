/*
 * Runs ImagePreviewActivity actions that need storage permissions only once those permissions are
 * held. Each WithPermissionCheck method either calls the action at once or parks it in a static
 * pending request, then hands it to the activity's rationale handler or asks the system directly;
 * the activity must forward onRequestPermissionsResult here so the pending request is granted or
 * the matching denied or never-ask callback runs. Pending requests are static so they outlive the
 * call, and each keeps only a weak link to the activity.
 */
package com.lzy.ninegrid.preview;

import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ImagePreviewActivityPermissionsDispatcher {
  /**
   * Request codes that onRequestPermissionsResult uses to tell the two flows apart, so they must
   * differ.
   */
  private static final int REQUEST_READ = 0;

  private static final int REQUEST_RECORDVIDEO = 1;

  private static final String[] PERMISSION_READ = {"android.permission.READ_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_RECORDVIDEO = {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Holds at most one pending request per flow; a second call before the result arrives replaces
   * the first, so only the later drawable is acted on.
   */
  private static GrantableRequest PENDING_READ;

  private static GrantableRequest PENDING_RECORDVIDEO;

  private ImagePreviewActivityPermissionsDispatcher() {
  }

  static void readWithPermissionCheck(ImagePreviewActivity target, Drawable drawable) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READ)) {
      target.read(drawable);
    } else {
      PENDING_READ = new ImagePreviewActivityReadPermissionRequest(target, drawable);
      // When a rationale should be shown, the activity's handler receives the request instead of
      // the system dialog appearing now; its proceed re-issues the system request and its cancel
      // reports a denial.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READ)) {
        target.readRat(PENDING_READ);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_READ, REQUEST_READ);
      }
    }
  }

  static void recordVideoWithPermissionCheck(ImagePreviewActivity target, Drawable drawable) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RECORDVIDEO)) {
      target.recordVideo(drawable);
    } else {
      PENDING_RECORDVIDEO = new ImagePreviewActivityRecordVideoPermissionRequest(target, drawable);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RECORDVIDEO)) {
        target.write(PENDING_RECORDVIDEO);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_RECORDVIDEO, REQUEST_RECORDVIDEO);
      }
    }
  }

  static void onRequestPermissionsResult(ImagePreviewActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READ:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_READ != null) {
            PENDING_READ.grant();
          }
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READ)) {
          target.readNever();
        } else {
          target.readDenied();
        }
        // Cleared on every outcome so a stale drawable cannot be granted by a later result.
        PENDING_READ = null;
        break;
      case REQUEST_RECORDVIDEO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_RECORDVIDEO != null) {
            PENDING_RECORDVIDEO.grant();
          }
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RECORDVIDEO)) {
          target.writeNever();
        } else {
          target.writeDenied();
        }
        PENDING_RECORDVIDEO = null;
        break;
      default:
        break;
    }
  }

  private static final class ImagePreviewActivityReadPermissionRequest implements GrantableRequest {
    /**
     * Weak so a request waiting on the user does not keep a finished activity alive; each callback
     * returns quietly once the activity is gone.
     */
    private final WeakReference<ImagePreviewActivity> weakTarget;

    private final Drawable drawable;

    private ImagePreviewActivityReadPermissionRequest(ImagePreviewActivity target, Drawable drawable) {
      this.weakTarget = new WeakReference<ImagePreviewActivity>(target);
      this.drawable = drawable;
    }

    @Override
    public void proceed() {
      ImagePreviewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_READ, REQUEST_READ);
    }

    @Override
    public void cancel() {
      ImagePreviewActivity target = weakTarget.get();
      if (target == null) return;
      target.readDenied();
    }

    @Override
    public void grant() {
      ImagePreviewActivity target = weakTarget.get();
      if (target == null) return;
      target.read(drawable);
    }
  }

  private static final class ImagePreviewActivityRecordVideoPermissionRequest implements GrantableRequest {
    private final WeakReference<ImagePreviewActivity> weakTarget;

    private final Drawable drawable;

    private ImagePreviewActivityRecordVideoPermissionRequest(ImagePreviewActivity target,
        Drawable drawable) {
      this.weakTarget = new WeakReference<ImagePreviewActivity>(target);
      this.drawable = drawable;
    }

    @Override
    public void proceed() {
      ImagePreviewActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_RECORDVIDEO, REQUEST_RECORDVIDEO);
    }

    @Override
    public void cancel() {
      ImagePreviewActivity target = weakTarget.get();
      if (target == null) return;
      target.writeDenied();
    }

    @Override
    public void grant() {
      ImagePreviewActivity target = weakTarget.get();
      if (target == null) return;
      target.recordVideo(drawable);
    }
  }
}
