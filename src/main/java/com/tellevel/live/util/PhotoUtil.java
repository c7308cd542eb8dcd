/*
 * Saves a bitmap into a directory, creating the directory if needed, as PNG or JPEG depending on a
 * flag.
 */
package com.tellevel.live.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtil {

    /**
     * 把图片保存到 dir/fileName，isPng 为 true 存 PNG，否则存 JPEG；成功返回 true
     */
    public static boolean saveBitmap(String dir, String fileName, Bitmap bitmap, boolean isPng) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        // Fails only when the folder is missing and mkdirs cannot create it; an existing directory
        // passes.
        if (!folder.exists() && !folder.mkdirs()) {
            Mlog.e("PhotoUtil", "无法创建目录:" + dir);
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            // Quality 100 is the highest JPEG setting. PNG is lossless and ignores the quality
            // value.
            return bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Mlog.e("PhotoUtil", "保存图片失败:" + e.getMessage());
            return false;
        } finally {
            FileUtil.close(out);
        }
    }
}
