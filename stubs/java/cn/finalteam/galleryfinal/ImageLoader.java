// Stand-in for GalleryFinal (cn.finalteam.galleryfinal.ImageLoader): the image engine a gallery screen
// draws thumbnails with. The stand-in picks through the system's own picker, which draws its own.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
