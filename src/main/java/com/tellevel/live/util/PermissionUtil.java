package com.tellevel.live.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtil {
    // 授权管理
    List<String> requestDesc = new ArrayList<>();
    /**
     * The permissions still missing in the latest checkPermissions call.
     */
    List<String> permList = new ArrayList<>();

    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    /**
     * Below API 23 permissions are granted at install, so this returns true without checking.
     * Otherwise it returns false whenever a dialog is shown; the outcome arrives later through the
     * request code 124.
     */
    public boolean checkPermissions(final Activity activity, String desc, String[] permArray, final boolean isForce) {
        boolean isSuccess = true;
        if (Build.VERSION.SDK_INT >= 23) {
            permList.clear();
            for (String perm : permArray) {
                addPermission(activity, perm);
            }

            if (permList.size() > 0) {
                String msg = "您需要同意申请\"" + desc + "\"权限才可以正常使用";
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ActivityCompat.requestPermissions(activity, permList.toArray(new String[permList.size()]),
                                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // With isForce, declining closes the calling activity.
                                if (isForce) {
                                    activity.finish();
                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    private boolean addPermission(Activity activity, String permission) {
        // Returns false only when the permission is missing and no rationale should be shown;
        // checkPermissions ignores the result.
        if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {   // 未授权
            permList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every entry in permArray starts as granted and is then overwritten by the reported results,
     * so a permission absent from the results counts as granted. Entries in the results but not in
     * permArray also count. grantResults must be at least as long as permissions. Empty results
     * (an interrupted request) count as denied.
     */
    public static boolean checkAllPerms(String[] permArray, String[] permissions, int[] grantResults) {
        Map<String, Integer> perms = new HashMap<>();
        for (int i = 0; i < permArray.length; i++) {
            perms.put(permArray[i], PackageManager.PERMISSION_GRANTED);
        }
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
        }
        boolean isSuccess = grantResults.length > 0;
        for (Map.Entry<String, Integer> entry : perms.entrySet()) {
            if (entry.getValue() != PackageManager.PERMISSION_GRANTED) {
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    /**
     * True when requestPerm is not among permissions, unless the results are empty (an interrupted
     * request). If it appears more than once, the last result wins.
     */
    public static boolean checkSinglePerm(String requestPerm, String[] permissions, int[] grantResults) {
        boolean isSuccess = grantResults.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(requestPerm)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
            }
        }
        return isSuccess;
    }
}
