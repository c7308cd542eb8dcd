/*
 * Subclasses the app's own circular avatar transform without adding anything; the constructor only
 * forwards the context.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;

/**
 * 圆形头像，与应用里的 util.glide.GlideCircleTransform 相同
 */
public class GlideCircleTransform extends com.tellevel.live.util.glide.GlideCircleTransform {

    public GlideCircleTransform(Context context) {
        super(context);
    }
}
