/*
 * Writes a bitmap as JPEG to a path through Bitmap.compress. It reports the outcome as the string
 * "1" or "0" instead of a boolean.
 */
package com.tellevel.live.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {

    /**
     * 按质量 quality 压缩成 JPEG 写到 outFile；成功返回 "1"，失败返回 "0"。
     * optimize（libjpeg 的哈夫曼优化）在 Bitmap.compress 中没有对应项，不起作用。
     */
    public static String compressBitmap(Bitmap bitmap, int quality, String outFile, boolean optimize) {
        if (bitmap == null || outFile == null) {
            return "0";
        }
        FileOutputStream out = null;
        try {
            // Overwrites any existing file at outFile. A missing parent directory makes this
            // throw, which is reported as "0".
            out = new FileOutputStream(outFile);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? "1" : "0";
        } catch (IOException e) {
            Mlog.e("NativeUtil", "压缩失败:" + e.getMessage());
            return "0";
        } finally {
            FileUtil.close(out);
        }
    }
}
