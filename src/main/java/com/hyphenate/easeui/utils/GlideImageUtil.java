/*
 * Loads an image URI into an ImageView with Glide, always center-cropped, with an error drawable
 * and source-data disk caching. When no BitmapTransformation is given, the load uses a zero-length
 * cross-fade; when one is given, it is applied in place of that, and no placeholder is set. The
 * Fragment and Activity overloads clear the view instead of loading when the host is null or
 * finishing. The Context overload always loads. PhotoType pairs a pattern of size path segments
 * with the segment that replaces them.
 */
package com.hyphenate.easeui.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideImageUtil {

        public static void setPhotoFast(Fragment fragment, BitmapTransformation
                transformations,

                                        String uri, ImageView imageView,
                                        int defaultPhoto) {
            // A null URI becomes an empty string in this overload only; the Activity and Context
            // overloads pass the URI to load as given.
            if (uri == null)
                uri = "";
            // A null fragment skips loading and only clears the view, so a recycled ImageView does
            // not keep a stale request.
            if (fragment != null) {
                // The untransformed branch sets crossFade(0), a fade of zero length; the
                // transformed branch applies the transformation after centerCrop and sets no
                // crossFade.
                if (transformations == null) {
                    Glide.with(fragment)
                            .load(uri)
                            .centerCrop()
                            .error(defaultPhoto)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .crossFade(0)
                            .into(imageView);
                } else {
                    Glide.with(fragment)
                            .load(uri)
                            .centerCrop()
                            .error(defaultPhoto)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(transformations)
                            .into(imageView);
                }
            } else {
                Glide.clear(imageView);
            }
        }

        /**
         * Unlike the Fragment overload, the activity must be non-null, because isFinishing is
         * called on it directly; placePhoto is used only when transformations is null.
         */
        public static void setPhotoFast(Activity activity, BitmapTransformation
                transformations,
                                        String uri, ImageView imageView,
                                        int defaultPhoto, int placePhoto) {

            // Once the activity is finishing, any request on the view is cleared instead of
            // starting a new one.
            if (!activity.isFinishing()) {
                if (transformations == null) {
                    Glide.with(activity)
                            .load(uri)
                            .centerCrop()
                            .error(defaultPhoto)
                            .placeholder(placePhoto)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .crossFade(0)
                            .into(imageView);
                } else {
                    Glide.with(activity)
                            .load(uri)
                            .centerCrop()
                            .error(defaultPhoto)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(transformations)
                            .into(imageView);
                }
            } else {
                Glide.clear(imageView);
            }
        }

        /**
         * There is no lifecycle check, so the request is tied to whatever context is passed; any
         * circular shape comes only from the given transformation.
         */
        public static void setCirclePhotoFast(Context

        mContext, BitmapTransformation transformations, String uri, ImageView
                                                      imageView,
                                              int defaultPhoto, int placePhoto) {
            if (transformations == null) {
                Glide.with(mContext)
                        .load(uri)
                        .centerCrop()
                        .error(defaultPhoto)
                        .placeholder(placePhoto)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .crossFade(0)
                        .into(imageView);
            } else {
                Glide.with(mContext)
                        .load(uri)
                        .centerCrop()
                        .error(defaultPhoto)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(transformations)
                        .into(imageView);
            }
        }


    /**
     * 尺寸类型
     */
    public static enum PhotoType {
        /**
         * 大图
         */
        BIG("(/small/)|(/special/)", "/big/"),
        /**
         * 小图
         */
        SMALL("(/big/)|(/special/)", "/small/");

        /**
         * fromRegex is an alternation of the other size segments and toRegex is the segment that
         * replaces them; for example, SMALL matches "/big/" or "/special/" and supplies "/small/".
         */
        public String fromRegex, toRegex;


        PhotoType(String fromRegex, String toRegex) {
            this.fromRegex = fromRegex;
            this.toRegex = toRegex;
        }
    }

}
