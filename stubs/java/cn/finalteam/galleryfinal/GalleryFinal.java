// Stand-in for GalleryFinal (cn.finalteam.galleryfinal.GalleryFinal): picks photos through the system —
// the gallery picker (several at once for a multi-pick) or the camera — from the activity given to init,
// copies each picked image to a file in the app's cache and hands the files' paths to the callback. The
// camera returns its small preview picture (no file provider is declared to receive a full-size one).
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    private static final String FRAGMENT_TAG = "galleryfinal_pick";
    private static CoreConfig coreConfig;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /**
     * FunctionConfig is ignored here and the system picker is opened through a fragment, unlike
     * GalleryFinal, which opens its own photo-select screen.
     */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, false, 1, callback);
    }

    /**
     * Only the multi-pick size is read from config; a null config throws here.
     */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, false, config.getMaxSize(), callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, true, 1, callback);
    }

    private static void open(int requestCode, boolean camera, int maxSize, OnHanlderResultCallback callback) {
        // This stub needs init to have been given a FragmentActivity, because it adds its fragment
        // there; GalleryFinal starts its own activities instead.
        if (coreConfig == null || !(coreConfig.getContext() instanceof FragmentActivity)) {
            if (callback != null) callback.onHanlderFailure(requestCode, "请先初始化GalleryFinal");
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.requestCode = requestCode;
        fragment.camera = camera;
        fragment.maxSize = maxSize;
        fragment.callback = callback;
        ((FragmentActivity) coreConfig.getContext()).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Starts the system picker or camera and receives its answer.
     */
    public static class PickFragment extends Fragment {
        int requestCode;
        boolean camera;
        int maxSize;
        OnHanlderResultCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // re-created with its activity: the callback is gone
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent intent;
            if (camera) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
                if (maxSize > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
            }
            try {
                startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                finish();
                callback.onHanlderFailure(requestCode, camera ? "没有可用的相机" : "没有可用的相册");
            }
        }

        @Override
        public void onActivityResult(int code, int resultCode, Intent data) {
            List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    if (camera) {
                        Bitmap bitmap = data.getParcelableExtra("data");
                        if (bitmap != null) photos.add(save(bitmap));
                    } else {
                        ClipData clip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? data.getClipData() : null;
                        if (clip != null) {
                            for (int i = 0; i < clip.getItemCount() && i < maxSize; i++) {
                                photos.add(copy(clip.getItemAt(i).getUri()));
                            }
                        } else if (data.getData() != null) {
                            photos.add(copy(data.getData()));
                        }
                    }
                } catch (IOException e) {
                    photos.clear();
                }
            }
            finish();
            if (!photos.isEmpty()) {
                callback.onHanlderSuccess(requestCode, photos);
            } else {
                callback.onHanlderFailure(requestCode, resultCode == Activity.RESULT_OK ? "获取图片失败" : "取消选择");
            }
        }

        private void finish() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private PhotoInfo save(Bitmap bitmap) throws IOException {
            File file = newFile();
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return photo(file);
        }

        private PhotoInfo copy(Uri uri) throws IOException {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("cannot read " + uri);
            File file = newFile();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return photo(file);
        }

        private File newFile() throws IOException {
            File dir = getActivity().getExternalCacheDir();
            if (dir == null) dir = getActivity().getCacheDir();
            return File.createTempFile("photo_", ".jpg", dir);
        }

        private static PhotoInfo photo(File file) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(file.getAbsolutePath());
            return info;
        }
    }
}
