/*
 * Static helpers used across the app: network state, device and app info for requests, turning a
 * content Uri into a file path, age and date formatting, RecyclerView scrolling, confirmation
 * dialogs, logout, and keyboard and browser helpers. getSystemInfo fills a SystemInfo from
 * telephony, settings, build, display, connectivity, Wi-Fi and network interfaces. It calls
 * CheckNetworkState, GetMFest, getAppVersion and getLocalIp along the way and stores "" for
 * anything missing. logout changes shared session state: it clears the stored user id, F.user and
 * F.LoginState, and then opens the login screen in a fresh task.
 */
package com.tellevel.live.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.enums.NetState;
import com.tellevel.live.in.MyDialogHandln;
import com.tellevel.live.util.huanxin.LoginAndOut;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

/**
 * 通用工具方法
 */
public class Utils {
    private static final String TAG = "Utils";
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One shared generator, used only by createRandomString.
     */
    private static final Random random = new Random();

    /**
     * 当前网络类型
     */
    public static NetState CheckNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both end up as NONE below.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetState.NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetState.WIFI : NetState.MOBILE;
    }

    /**
     * 读取 manifest 中 meta-data TD_CHANNEL_ID 的渠道号，没有时返回 ""
     */
    public static String GetMFest(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf also covers numeric meta-data: a channel written as a number in the
            // manifest comes back as an Integer and becomes its decimal text.
            if (ai.metaData != null && ai.metaData.get(Constant.MY_CHANNEL_NAME) != null) {
                return String.valueOf(ai.metaData.get(Constant.MY_CHANNEL_NAME));
            }
        } catch (Exception e) {
            Mlog.e(TAG, "读取渠道号失败:" + e.getMessage());
        }
        return "";
    }

    /**
     * 采集设备信息（需要 READ_PHONE_STATE，取不到的项为 ""）
     */
    public static SystemInfo getSystemInfo(Context context) {
        SystemInfo info = new SystemInfo();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // The three identifiers share one try, so a SecurityException on getDeviceId (for
            // example without READ_PHONE_STATE) leaves imsi and iccid at "" as well.
            try {
                info.imei = nonNull(tm.getDeviceId());
                info.imsi = nonNull(tm.getSubscriberId());
                info.iccid = nonNull(tm.getSimSerialNumber());
            } catch (Exception e) {
                Mlog.e(TAG, "读取设备号失败:" + e.getMessage());
            }
            // Read outside the try above, so the operator name is still filled when the
            // identifiers are refused.
            info.net = nonNull(tm.getNetworkOperatorName());
            try {
                // Only a GSM location gives a lac; a null or other location type leaves it "".
                if (tm.getCellLocation() instanceof GsmCellLocation) {
                    info.lac = String.valueOf(((GsmCellLocation) tm.getCellLocation()).getLac());
                }
            } catch (Exception e) {
                Mlog.e(TAG, "读取位置区码失败:" + e.getMessage());
            }
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Prefers the IMEI and falls back to ANDROID_ID, so uuid is "" only when both are missing.
        info.uuid = info.imei.length() > 0 ? info.imei : nonNull(androidId);
        info.appVersion = getAppVersion(context);
        info.appPackage = context.getPackageName();
        info.appName = nonNull(String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
        info.channel = GetMFest(context);
        info.mobileBrand = nonNull(Build.BRAND);
        info.mobileModel = nonNull(Build.MODEL);
        // SDK level as a number string, for example "28", while os holds the release name.
        info.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        info.os = "android " + Build.VERSION.RELEASE;
        info.oband = nonNull(Build.getRadioVersion());
        info.userAgent = nonNull(System.getProperty("http.agent"));
        // Built only after its parts are filled, for example "BRAND;MODEL;android 9;pkg/1.2.0".
        info.ua = info.mobileBrand + ";" + info.mobileModel + ";" + info.os + ";" + info.appPackage + "/" + info.appVersion;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel width*height in the current orientation, for example 1080*1920.
        info.screen = dm.widthPixels + "*" + dm.heightPixels;
        NetState state = CheckNetworkState(context);
        // The enum constant name: NONE, WIFI or MOBILE.
        info.netMode = state.name();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        if (ni != null) {
            // getExtraInfo is recorded for whichever network is active, not only for mobile
            // networks.
            info.mobileApn = nonNull(ni.getExtraInfo());
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null && wm.getConnectionInfo() != null) {
                info.mac = nonNull(wm.getConnectionInfo().getMacAddress());
            }
        } catch (Exception e) {
            Mlog.e(TAG, "读取mac失败:" + e.getMessage());
        }
        info.mip = getLocalIp();
        return info;
    }

    private static String getLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    // Returns the first non-loopback address with 4 bytes (IPv4) in enumeration
                    // order, so IPv6 addresses are skipped; "" comes back when none is found or
                    // enumeration throws.
                    if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Mlog.e(TAG, "读取ip失败:" + e.getMessage());
        }
        return "";
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * 指定长度的随机字母数字串
     */
    public static String createRandomString(int length) {
        // length 0 gives ""; a negative length makes the StringBuilder constructor throw. Each
        // character is one of the 62 in RANDOM_CHARS.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 应用版本名 versionName
     */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be unset in the manifest, so null becomes "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 把选图、选视频返回的 Uri 转成文件路径，取不到时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris (API 19+) hold a document id of the form "type:rest", for example
        // "image:42" or "primary:DCIM/a.jpg", and split separates the two parts.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is mapped, to the external storage root plus the
                // relative path; any other volume gives null.
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Any type other than image or video is looked up in the audio table.
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Finds the media row whose _id is the part after the colon, so "image:42" reads
                // row 42 of the images table.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        // Plain content Uris, and document Uris from other providers that fall through from above,
        // are queried directly for the data column.
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; a missing data column throws, gets logged, and gives
                // null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            Mlog.e(TAG, "getPath失败:" + e.getMessage());
        } finally {
            // Closed in finally, so the cursor is released on the return, exception and no-row
            // paths alike.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 由出生时间算周岁
     */
    public static int getAgeByBirth(long birthMillis) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Year difference, reduced by one if this year's birthday has not come yet. Example: birth
        // month 6 day 15, today month 6 day 14, years apart 24 → 23; on day 15 it is 24.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future gives a negative age, which is clamped to 0.
        return age < 0 ? 0 : age;
    }

    public static String longToStrng(long time, String pattern) {
        // A new formatter is built on every call; the default locale and time zone apply, and
        // pattern uses SimpleDateFormat syntax such as "yyyy-MM-dd".
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 列表滚动到第 n 项，并把它放到顶部
     */
    public static void moveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int n) {
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        // A target at or above the first visible item, or below the last, is jumped to with offset
        // 0, which puts it at the top. A target already on screen further down is scrolled by its
        // top edge instead.
        if (n <= first || n > last) {
            manager.scrollToPositionWithOffset(n, 0);
        } else {
            // getChildAt counts from the first laid-out child, so n − first is the target when
            // child 0 is the first visible item; for example, first 10 and n 13 give child 3, and
            // the list scrolls by its top.
            View child = recyclerView.getChildAt(n - first);
            if (child != null) {
                recyclerView.scrollBy(0, child.getTop());
            }
        }
    }

    /**
     * 打开主播主页，结果回到 fragment.onActivityResult（requestCode 0 最热，1 最新/私拍，2 关注）
     */
    public static void startActivitForResult(int requestCode, String userId, Fragment fragment) {
        // Started from the fragment, not from its activity, so the result comes back to the
        // fragment's onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), HostActivity.class);
        intent.putExtra(Constant.HOST_USER_ID, userId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 付费视频：余额不足时提示去充值（goRecharge），否则确认付费观看（payAndWatch）
     */
    public static void watchMV(Context context, int price, final MyDialogHandln goRecharge, final MyDialogHandln payAndWatch) {
        // A missing user or balance counts as 0.
        Integer balance = F.user == null ? null : F.user.getBalance();
        int have = balance == null ? 0 : balance;
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("付费视频");
        // Equal balance is enough to pay: with price 50, a balance of 30 gets the recharge dialog
        // and a balance of 50 gets the pay dialog; price 0 always gets the pay dialog.
        if (have < price) {
            builder.setMessage("观看该视频需要" + price + "币，当前余额" + have + "币，余额不足，请先充值")
                    .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goRecharge.onClick((Dialog) dialog);
                        }
                    });
        } else {
            builder.setMessage("观看该视频需要支付" + price + "币，当前余额" + have + "币，确定观看吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            payAndWatch.onClick((Dialog) dialog);
                        }
                    });
        }
        // Cancel has no listener, so it only dismisses the dialog.
        builder.setNegativeButton("取消", null).show();
    }

    /**
     * 删除确认框，点确定时回调 onOk
     */
    public static void makeDeleteNoticeDialog(Context context, String msg, final MyDialogHandln onOk) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOk.onClick((Dialog) dialog);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 退出登录：停止心跳、清除当前用户、关闭所有页面并打开登录页。
     * isForce 为被迫下线（登录页提示 tip），logoutHX 为同时退出环信。
     */
    public static void logout(final Context context, final boolean isForce, final String tip, final boolean logoutHX) {
        // Off the main thread, logout posts itself to the main looper and returns, so the steps
        // below always run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    logout(context, isForce, tip, logoutHX);
                }
            });
            return;
        }
        if (logoutHX) {
            LoginAndOut.onLogout(null);
        }
        MyApplication.getInstance().endOnlineHeart();
        // Stores "" instead of removing the key, so later reads of MYUSID get "" no matter what
        // default they pass.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.MYUSID, "");
        F.user = null;
        F.LoginState = false;
        // Closes the tracked activities before login opens; CLEAR_TASK also clears the task, and
        // it only works together with NEW_TASK, which also allows a non-Activity context.
        BaseActivity.clearAll();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(Constant.FORCE_LOGOUT, isForce);
        intent.putExtra(Constant.FORCE_LOGOUT_TIP, tip);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Falls back to the decor view, so a window token is available even when nothing has
            // focus.
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean hasInstall(Context context, String packageName) {
        try {
            // Only checks that the package exists; NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 用浏览器打开链接（可由 Application context 调用）
     */
    public static void browseUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets an Application context start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Mlog.e(TAG, "没有可打开链接的应用:" + url);
        }
    }
}
