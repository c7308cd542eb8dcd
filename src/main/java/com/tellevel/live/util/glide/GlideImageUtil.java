/*
 * Wraps Glide requests for ImageViews and view backgrounds. Each method builds one request chain
 * from a URL or drawable resource, usually center-cropped, with an error drawable and source-only
 * disk caching, and optionally a caller's BitmapTransformation. The Activity and Fragment entry
 * points first check that the host can still take a request; when it can't, most of them clear the
 * view's pending request instead. The first Activity overload also dismisses the host
 * BaseActivity's progress dialog when the load completes or fails. PhotoType rewrites the size
 * folder in a photo URL before setBigPhotoFast loads it.
 */
package com.tellevel.live.util.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;

/**
 *
 * Glide Image Load Util
 */
public class GlideImageUtil {

    /**
     * Picks which size folder a photo URL should point at: fromRegex matches the other folders and
     * toRegex is the replacement, both passed to String.replaceAll in setBigPhotoFast.
     */
    public enum PhotoType {

        /**
         * For example, BIG turns .../small/a.jpg or .../special/a.jpg into .../big/a.jpg; every
         * match in the URL is replaced, not just the first.
         */
        BIG("(/small/)|(/special/)", "/big/"),
        /**
         * SMALL goes the other way, and a URL already under /small/ comes through unchanged
         * because nothing matches.
         */
        SMALL("(/big/)|(/special/)", "/small/");
        /**
         * Public and non-final, so an assignment here changes the rewrite for every later call
         * with this constant.
         */
        public String fromRegex;
        public String toRegex;

        PhotoType(String fromRegex, String toRegex) {
            this.fromRegex = fromRegex;
            this.toRegex = toRegex;
        }
    }


    /**
     * The activity must be a BaseActivity: both load outcomes cast it to dismiss its progress
     * dialog, and any other Activity would throw ClassCastException when the load ends.
     */
    public static void setPhotoFast(final Activity activity, BitmapTransformation transformations, String url, final ImageView imageView, final int defaultPhoto) {
        // A null URL becomes an empty string so load never receives null.
        if (url == null) url = "";
        // No request is started for a finishing activity; that branch only clears the view's
        // existing request and leaves the dialog alone.
        if (!activity.isFinishing()) {
            // Without a transformation the load uses a zero-length crossFade; the transformed
            // branch sets no crossFade and so keeps the builder's default animation.
            if (transformations == null) {
                Glide.with(activity)
                        .load(url)
                        .centerCrop()
                        .error(defaultPhoto)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .crossFade(0).into(new GlideDrawableImageViewTarget(imageView) {
                    // The dialog is dismissed when the image arrives and when its load fails.
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        // super puts the drawable into the view before the dialog goes away.
                        super.onResourceReady(resource, animation);
                        ((BaseActivity) activity).dismissProgressDialog();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // super puts the error drawable, defaultPhoto, into the view.
                        super.onLoadFailed(e, errorDrawable);
                        ((BaseActivity) activity).dismissProgressDialog();
                    }

                });

            } else {
                // Same request with the caller's transformation, and the same dialog handling on
                // both outcomes.
                Glide.with(activity)
                        .load(url)
                        .centerCrop()
                        .error(defaultPhoto)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(transformations).into(new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        ((BaseActivity) activity).dismissProgressDialog();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        ((BaseActivity) activity).dismissProgressDialog();
                    }
                });

            }
        } else {
            // Cancels any load still bound to the view so it won't deliver into a closing screen.
            Glide.clear(imageView);
        }
    }


    /**
     * 适用于Fragment
     *
     * @param fragment
     * @param transformations
     * @param url
     * @param imageView
     * @param defaultPhoto
     */

    public static void setPhotoFast(Fragment fragment, BitmapTransformation transformations, String url, final ImageView imageView, int defaultPhoto) {
        // Same chain as the Activity overload but loaded straight into the view, so no progress
        // dialog is involved.
        if (url == null) url = "";
        // A null fragment starts no load and only clears the view's pending request.
        if (fragment != null) {
            if (transformations == null) {
                Glide.with(fragment)
                        .load(url)
                        .centerCrop()
                        .error(defaultPhoto)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade(0)
                        .into(imageView);
            } else {
                Glide.with(fragment)
                        .load(url)
                        .centerCrop()
                        .error(defaultPhoto)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(transformations).into(imageView);
            }
        } else {
            Glide.clear(imageView);
        }
    }

    /**
     * 适用于Activity、FragmentActivity
     *
     * @param activity
     * @param transformations
     * @param url
     * @param imageView
     * @param defaultPhoto
     * @param placePhoto
     */


    public static void setPhotoFast(Activity activity, BitmapTransformation transformations, String url, final ImageView imageView, int defaultPhoto, int placePhoto) {

        // Unlike the other setPhotoFast overloads, url is passed on as given, null included.
        if (!activity.isFinishing()) {
            // placePhoto is shown while loading only in this branch; the transformed branch sets
            // no placeholder and no crossFade.
            if (transformations == null) {
                Glide.with(activity)
                        .load(url)
                        .centerCrop()
                        .error(defaultPhoto)
                        .placeholder(placePhoto)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).
                                crossFade(0)
                        .into(imageView);
            } else {
                Glide.with(activity)
                        .load(url)
                        .centerCrop()
                        .error(defaultPhoto)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(transformations).into(imageView);
            }
        } else {
            Glide.clear(imageView);
        }
    }

    /**
     * 加载资源图片
     *
     * @param activity
     * @param transformations
     * @param resourceId
     * @param imageView
     */

    public static void setPhotoResourceId(Activity activity, BitmapTransformation transformations, int resourceId, ImageView imageView) {
        // transformations goes straight to transform; for a resource with no transformation the
        // overload below is the one to call.
        if (!activity.isFinishing())
            Glide.with(activity).load(resourceId).transform(transformations).into(imageView);
    }

    /**
     * Center-crops the resource; once the activity is finishing nothing is loaded and the view is
     * not cleared.
     */
    public static void setPhotoResourceId(Activity activity, int resourceId, ImageView imageView) {
        if (!activity.isFinishing())
            Glide.with(activity).load(resourceId).centerCrop().into(imageView);
    }


    /**
     * 加载主播大图
     *
     * @param activity
     * @param transformations
     * @param url
     * @param imageView
     */


    public static void setBigPhotoFast(Activity activity, BitmapTransformation transformations, String url, ImageView imageView, PhotoType type) {
        // A null url or a finishing activity does nothing at all, leaving whatever the view
        // already shows.
        if (!activity.isFinishing() && url != null) {

            // Rewrites the size folder per type, e.g. SMALL maps .../big/7.jpg to .../small/7.jpg.
            String currentUrl = url.replaceAll(type.fromRegex, type.toRegex);
            // Both branches fall back to R.drawable.bg_default on error instead of a
            // caller-supplied drawable.
            if (transformations != null) {
                Glide.with(activity)
                        .load(currentUrl)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(transformations)
                        .error(R.drawable.bg_default)
                        .into(imageView);
            } else {
                // No centerCrop here, so the view's own scale type decides how the image is
                // fitted.
                Glide.with(activity)
                        .load(currentUrl)
                        .error(R.drawable.bg_default)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        }
    }

    /**
     *
     * 高斯模糊加载
     * @param activity
     * @param transformations
     * @param url
     * @param imageView
     * @param defaultPhoto
     */

    public static void setBlurImage(BaseActivity activity, BitmapTransformation transformations, String url, final ImageView imageView, int defaultPhoto) {
        if (!activity.isFinishing()) {
            if (transformations == null) {
                // BlurTransformation, built with the activity and 4, is the only transformation;
                // no disk cache strategy is set, so the builder's default applies.
                Glide.with(activity)
                        .load(url)
                        .centerCrop()
                        .error(defaultPhoto)
                        .crossFade(0)
                        .bitmapTransform(new BlurTransformation(activity, 4))
                        .into(imageView);
            } else {
                // bitmapTransform applies its arguments in order, so the blur runs first and the
                // caller's transformation works on the blurred bitmap.
                Glide.with(activity)
                        .load(url)
                        .centerCrop()
                        .error(defaultPhoto)
                        .crossFade(0)
                        .bitmapTransform(new BlurTransformation(activity, 4), transformations).into(imageView);
            }
        } else {
            Glide.clear(imageView);
        }
    }

       /**
        * Loads with both a placeholder and an error drawable and, unlike the Activity and Fragment
        * methods, checks no lifecycle state before Glide.with(context).
        */
       public static void setImage(Context context, String url, ImageView imageView, @IdRes int preloadImgId, @IdRes int errorImgId){
        Glide.with(context).load(url)
            .placeholder(preloadImgId)
            .crossFade(0)
            .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).error(errorImgId)
            .into(imageView);
        }

    /**
     * Decodes url as a full-size bitmap (SIZE_ORIGINAL) and sets it as the background of any View,
     * not only an ImageView; DiskCacheStrategy.ALL keeps both the download and the decoded result
     * on disk.
     */
    public static void setBackground(final Context context,String url,final View imageView){
        Glide.with(context)
            .load(url).asBitmap().placeholder(R.drawable.find_hot_item_default_bg)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Each result is wrapped in a new BitmapDrawable and replaces the view's current
                // background.
                imageView.setBackgroundDrawable(new BitmapDrawable(resource));
                }
            });
    }
}
