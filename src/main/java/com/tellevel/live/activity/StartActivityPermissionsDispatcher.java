/*
 * Gates StartActivity.readState behind READ_PHONE_STATE with request code 3. With the permission
 * held, readState runs at once; otherwise the user sees the rationale or the system prompt.
 * onRequestPermissionsResult calls readState on a grant, or the denied or never-ask-again callback
 * on a refusal. readState takes no arguments, so nothing is stored while the answer is pending.
 */
package com.tellevel.live.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StartActivityPermissionsDispatcher {
  private static final String[] PERMISSION_READSTATE = new String[] {"android.permission.READ_PHONE_STATE"};

  private static final int REQUEST_READSTATE = 3;

  private StartActivityPermissionsDispatcher() {
  }

  static void readStateWithCheck(StartActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READSTATE)) {
      target.readState();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READSTATE)) {
        // The request's proceed asks the system and its cancel reports a denial.
        target.showRationaleForReadState(new ReadStatePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_READSTATE, REQUEST_READSTATE);
      }
    }
  }

  static void onRequestPermissionsResult(StartActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READSTATE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.readState();
      } else {
        // After a refusal, the lack of a rationale is taken as never-ask-again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READSTATE)) {
          target.onReadStateNeverAskAgain();
        } else {
          target.onReadStateDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class ReadStatePermissionRequest implements PermissionRequest {
    /**
     * Weak so the request does not keep the activity alive; both methods do nothing once it is
     * collected.
     */
    private final WeakReference<StartActivity> weakTarget;

    private ReadStatePermissionRequest(StartActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      StartActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_READSTATE, REQUEST_READSTATE);
    }

    @Override
    public void cancel() {
      StartActivity target = weakTarget.get();
      if (target == null) return;
      target.onReadStateDenied();
    }
  }
}
