/*
 * Glide transformation that blurs a bitmap. It first scales the source down by SAMPLING, then runs
 * the same box-blur routine across rows and down columns by swapping strides. The result keeps the
 * reduced size, is not scaled back up, and is wrapped for Glide's bitmap pool. getId includes the
 * radius, so each radius gets its own cache entries.
 */
package com.tellevel.live.util.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * 模糊：先缩小，再做水平、竖直两遍半径为 radius 的均值模糊
 */
public class BlurTransformation implements Transformation<Bitmap> {
    private static final int SAMPLING = 4;
    private final BitmapPool pool;
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        this.pool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // Clamped to 1, so sources smaller than 4 px still give a valid bitmap; 1080×1920 becomes
        // 270×480.
        int w = Math.max(1, source.getWidth() / SAMPLING);
        int h = Math.max(1, source.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Reads pixels, writes tmp: w pixels per line with step 1, h lines with stride w.
        blur(pixels, tmp, w, h, 1, w);   // 水平
        // Reads tmp, writes pixels: h pixels per column with step w, w columns with stride 1, so
        // the final result ends up back in pixels.
        blur(tmp, pixels, h, w, w, 1);   // 竖直
        // If scaling handed back the source itself (a 1×1 input) or an immutable bitmap, a mutable
        // copy takes the pixels, so the input resource is not written.
        Bitmap result = small.isMutable() && small != source ? small : small.copy(Bitmap.Config.ARGB_8888, true);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return BitmapResource.obtain(result, pool);
    }

    /**
     * 一维均值模糊：lines 行，每行 len 个像素，行内步长 step，行间步长 lineStep
     */
    private void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts the samples actually read, so
                // edge pixels average fewer neighbours; with radius 2 and i 0, k runs 0..2 and n
                // is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // >>> keeps alpha unsigned; the other channels are masked with 0xff.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates each average, and every value stays within 0–255, so
                // repacking cannot spill into the next channel.
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
