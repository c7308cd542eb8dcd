/*
 * File helpers for the app cache. getCachePath picks a cache directory. renameFile copies an image
 * into that directory's pic subfolder under a timestamp name. close quietly shuts streams and is
 * shared by the other util classes.
 */
package com.tellevel.live.util;

import android.content.Context;
import android.os.Environment;

import com.tellevel.live.base.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * 应用缓存目录：有 SD 卡时用外部缓存，否则用内部缓存
     */
    public static String getCachePath() {
        Context context = MyApplication.context;
        File dir = null;
        // External cache is tried only when storage is mounted. getExternalCacheDir can still
        // return null, which the next check handles by falling back to internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 把选中的图片以新的时间戳文件名复制到缓存目录（原图不动），返回新路径；文件不存在或复制失败时返回 null
     */
    public static String renameFile(String path) {
        if (StringUtil.isBlank(path)) {
            return null;
        }
        File src = new File(path);
        if (!src.isFile()) {
            return null;
        }
        String name = src.getName();
        int dot = name.lastIndexOf('.');
        // Takes the text from the last dot, so a.b.png gives .png. A name without a dot gets .jpg,
        // and a leading-dot name such as .hidden keeps .hidden as its extension.
        String ext = dot >= 0 ? name.substring(dot) : ".jpg";
        File dir = new File(getCachePath(), "pic");
        // Returns null only if the folder is missing and cannot be created; an existing folder
        // passes.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The new name is the current milliseconds plus the extension, so the copy never
        // overwrites the source file.
        File dest = new File(dir, System.currentTimeMillis() + ext);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return dest.getAbsolutePath();
        } catch (IOException e) {
            Mlog.e(TAG, "复制图片失败:" + e.getMessage());
            // Removes the partial copy so a failed call leaves no half-written file in the cache.
            dest.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Package-private so NativeUtil and PhotoUtil can reuse it. Null is skipped and close errors
     * are swallowed, so it never throws.
     */
    static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
