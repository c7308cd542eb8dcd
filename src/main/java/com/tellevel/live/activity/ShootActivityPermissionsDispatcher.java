/*
 * Gates ShootActivity.readStorage behind READ_EXTERNAL_STORAGE. readStorageWithCheck calls it at
 * once when the permission is held. Otherwise it saves a pending request holding the chosen
 * Intent, then shows the rationale or asks the system directly under request code 2.
 * onRequestPermissionsResult, fed by the activity, grants the pending request or routes a refusal
 * to the denied or never-ask-again callback, then clears it.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ShootActivityPermissionsDispatcher {
  private static final String[] PERMISSION_READSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private static final int REQUEST_READSTORAGE = 2;

  /**
   * Holds the Intent between asking and the answer; being static, it keeps one request at a time,
   * and a new check replaces the old one.
   */
  private static GrantableRequest PENDING_READSTORAGE;

  private ShootActivityPermissionsDispatcher() {
  }

  static void readStorageWithCheck(ShootActivity target, Intent data) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READSTORAGE)) {
      target.readStorage(data);
    } else {
      // Saved before either branch, so the result handler can grant it whether or not the
      // rationale was shown.
      PENDING_READSTORAGE = new ReadStoragePermissionRequest(target, data);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READSTORAGE)) {
        target.showRationaleForReadStorage(PENDING_READSTORAGE);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_READSTORAGE, REQUEST_READSTORAGE);
      }
    }
  }

  static void onRequestPermissionsResult(ShootActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READSTORAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_READSTORAGE != null) {
          PENDING_READSTORAGE.grant();
        }
      } else {
        // After a refusal, the lack of a rationale is taken as never-ask-again; otherwise it is a
        // plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READSTORAGE)) {
          target.onReadStorageNeverAskAgain();
        } else {
          target.onReadStorageDenied();
        }
      }
      // Cleared on every result for this code, granted or not, so a stale Intent is never reused.
      PENDING_READSTORAGE = null;
      break;
      default:
      break;
    }
  }

  private static final class ReadStoragePermissionRequest implements GrantableRequest {
    /**
     * Weak so a pending request does not keep the activity alive; each method below does nothing
     * once the activity is collected.
     */
    private final WeakReference<ShootActivity> weakTarget;

    private final Intent data;

    private ReadStoragePermissionRequest(ShootActivity target, Intent data) {
      this.weakTarget = new WeakReference<>(target);
      this.data = data;
    }

    @Override
    public void proceed() {
      ShootActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_READSTORAGE, REQUEST_READSTORAGE);
    }

    @Override
    public void cancel() {
      ShootActivity target = weakTarget.get();
      if (target == null) return;
      target.onReadStorageDenied();
    }

    @Override
    public void grant() {
            ShootActivity target = weakTarget.get();
        if (target == null) return;
      target.readStorage(data);
    }
  }
}
