/*
 * Runs the write-external-storage permission flow for SettingActivity. writeStorageWithCheck calls
 * writeStorage directly when the permission is held; otherwise it shows the rationale or asks the
 * system. The system's answer comes back through SettingActivity.onRequestPermissionsResult into
 * this class's onRequestPermissionsResult, which calls writeStorage on a grant or one of two
 * denial callbacks. The rationale path hands the activity a WriteStoragePermissionRequest, whose
 * proceed and cancel re-enter the same flow.
 */
package com.tellevel.live.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SettingActivityPermissionsDispatcher {

  /**
   * Used both when requesting and when matching results. Any other request code is ignored.
   */
  private static final int REQUEST_WRITESTORAGE = 1;

  private static final String[] PERMISSION_WRITESTORAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private SettingActivityPermissionsDispatcher() {
  }

  static void writeStorageWithCheck(SettingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_WRITESTORAGE)) {
      target.writeStorage();
    } else {
      // A rationale is shown first only when the system says the user should get one, such as
      // after an earlier refusal.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_WRITESTORAGE)) {
        target.showRationaleForWriteStorage(new WriteStoragePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_WRITESTORAGE, REQUEST_WRITESTORAGE);
      }
    }
  }

  static void onRequestPermissionsResult(SettingActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_WRITESTORAGE:
        // verifyPermissions requires every entry in grantResults to be granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.writeStorage();
        } else {
          // After a denial, if no rationale is due, the user has chosen never to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_WRITESTORAGE)) {
            target.onWriteStorageNeverAskAgain();
          } else {
            target.onWriteStorageDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale dialog does not keep it alive. proceed and
   * cancel do nothing once the activity is gone.
   */
  private static final class WriteStoragePermissionRequest implements PermissionRequest {
    private final WeakReference<SettingActivity> weakTarget;

    private WriteStoragePermissionRequest(SettingActivity target) {
      this.weakTarget = new WeakReference<SettingActivity>(target);
    }

    @Override
    public void proceed() {
      SettingActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_WRITESTORAGE, REQUEST_WRITESTORAGE);
    }

    @Override
    public void cancel() {
      SettingActivity target = weakTarget.get();
      if (target == null) return;
      target.onWriteStorageDenied();
    }
  }
}
