/*
 * Runs the write-storage permission flow for MainActivity. writeStorageWithCheck either calls
 * writeStorage at once, hands a WriteStoragePermissionRequest to the activity's rationale hook, or
 * asks the system. The activity must pass its permission result back through
 * onRequestPermissionsResult. That method then routes to writeStorage, onWriteStorageNeverAskAgain
 * or onWriteStorageDenied.
 */
package com.tellevel.live.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 写存储权限申请
 */

final class MainActivityPermissionsDispatcher {
    /**
     * Both the check and the request use this one array, so granted, rationale and request always
     * refer to the same single permission.
     */
    private static final String[] PERMISSION_WRITESTORAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * The same code is used when requesting, and onRequestPermissionsResult uses it to recognise
     * the reply; any other code is ignored.
     */
    private static final int REQUEST_WRITESTORAGE = 0;

    private MainActivityPermissionsDispatcher() {
    }

    /**
     * The rationale branch only runs when the user has refused before without choosing
     * never-ask-again. The activity then decides whether to call proceed or cancel.
     */
    static void writeStorageWithCheck(MainActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_WRITESTORAGE)) {
            target.writeStorage();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_WRITESTORAGE)) {
            target.showRationaleForWriteStorage(new MainActivityPermissionsDispatcher.WriteStoragePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_WRITESTORAGE, REQUEST_WRITESTORAGE);
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_WRITESTORAGE:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.writeStorage();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_WRITESTORAGE)) {
                    target.onWriteStorageNeverAskAgain();
                } else {
                    target.onWriteStorageDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kept by the activity while its rationale UI is shown, so proceed can later repeat the same
     * request.
     */
    private static final class WriteStoragePermissionRequest implements PermissionRequest {
        /**
         * Weak, so a pending rationale does not keep a finished activity alive; proceed and cancel
         * silently do nothing once it has been collected.
         */
        private final WeakReference<MainActivity> weakTarget;

        private WriteStoragePermissionRequest(MainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = this.weakTarget.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, MainActivityPermissionsDispatcher.PERMISSION_WRITESTORAGE, REQUEST_WRITESTORAGE);
            }

        }

        /**
         * Cancelling goes to the denied callback, not never-ask-again.
         */
        @Override
        public void cancel() {
            MainActivity target = this.weakTarget.get();
            if(target != null) {
                target.onWriteStorageDenied();
            }

        }
    }

}
