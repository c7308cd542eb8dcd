/*
 * Launches system activities to pick an image from the gallery, take a photo, or crop an image.
 * takePhoto and startImageAction each make a timestamped jpg path under a cache subfolder and
 * return its Uri at once, before any result arrives. The caller must keep that Uri to find the
 * file when onActivityResult fires. Neither method creates the file; the camera or crop app writes
 * to it.
 */
package com.tellevel.live.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 系统相机、相册、裁剪。结果分别以 Constant.UPLOAD_TYPE_CAMARA(100)、UPLOAD_TYPE_GALLERY(101)、
 * 传入的 requestCode（BaseActivity 传 UPLOAD_TYPE_CUT 103）回到 onActivityResult。
 */
public class GetPicTools {
    /** 与 UpdateDialog 安装包共用的 FileProvider */
    private static final String FILE_PROVIDER = "com.live.ysc.fileprovider";

    /**
     * 打开相册
     */
    public void choosePhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Replaces the data set in the constructor with the same Uri and adds the image MIME type.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, Constant.UPLOAD_TYPE_GALLERY);
    }

    /**
     * 打开相机，照片写到缓存目录；返回照片的 Uri
     */
    public Uri takePhoto(Activity activity) {
        File file = newFile("camera", "photo_");
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app read and write the content Uri it was handed.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, Constant.UPLOAD_TYPE_CAMARA);
        return uri;
    }

    /**
     * 裁剪 src：比例 aspectX:aspectY，输出 outputX*outputY，结果写到返回的 Uri。
     * from 为图片来源（100 相机 / 101 相册）。
     */
    public Uri startImageAction(Activity activity, Uri src, int aspectX, int aspectY, int outputX, int outputY,
                                int requestCode, boolean scale, int from) {
        // The crop output is a plain file Uri at every API level, unlike the camera path in
        // takePhoto.
        Uri out = Uri.fromFile(newFile("crop", "crop_"));
        // from is only logged; it does not change the intent.
        Mlog.i("GetPicTools", "裁剪来源:" + from + " " + src);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", scale);
        intent.putExtra("scaleUpIfNeeded", scale);
        // With return-data false, the cropper writes the image to EXTRA_OUTPUT instead of
        // returning a bitmap inside the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
        return out;
    }

    /**
     * Creates the subfolder if missing and ignores a mkdirs failure. Names the file as prefix,
     * current milliseconds and .jpg, for example photo_ followed by the millis. The file itself is
     * not created here.
     */
    private File newFile(String dirName, String prefix) {
        File dir = new File(FileUtil.getCachePath(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }
}
