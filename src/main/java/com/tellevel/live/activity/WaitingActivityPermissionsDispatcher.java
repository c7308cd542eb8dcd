/*
 * Runs a camera and microphone permission check before WaitingActivity.showCamera.
 * showCameraWithCheck calls showCamera at once when both permissions are granted. Otherwise it
 * either shows the activity's rationale with a request object or asks the system with request code
 * 4. The activity must pass its permission results to onRequestPermissionsResult, which calls
 * showCamera, onCameraNeverAskAgain or onCameraDenied. The rationale request holds the activity
 * weakly, so proceed and cancel do nothing once the activity has been collected.
 */
package com.tellevel.live.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WaitingActivityPermissionsDispatcher {
    private static final String[] PERMISSION_SHOWCAMERA = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    /**
     * onRequestPermissionsResult matches this code and ignores any other.
     */
    private static final int REQUEST_SHOWCAMERA = 4;

    private WaitingActivityPermissionsDispatcher() {
    }

    static void showCameraWithCheck(WaitingActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
            target.showCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                target.showRationaleForCamera(new ShowCameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(WaitingActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class ShowCameraPermissionRequest implements PermissionRequest {
        /**
         * A weak reference, so a pending rationale request doesn't keep the activity alive.
         */
        private final WeakReference<WaitingActivity> weakTarget;

        private ShowCameraPermissionRequest(WaitingActivity target) {
            this.weakTarget = new WeakReference<WaitingActivity>(target);
        }

        @Override
        public void proceed() {
            WaitingActivity target = weakTarget.get();
            if (target == null) return;
            // Asks the system for the same permissions and request code, so the result reaches
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }

        @Override
        public void cancel() {
            WaitingActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
