// Stand-in for the video call SDK's renderer view (com.superrtc.sdk.VideoView): a plain SurfaceView that
// draws nothing; the renderer is not rebuilt.
package com.superrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {
    public enum EMCallViewScaleMode {EMCallViewScaleModeAspectFill}

    private final Renderer renderer = new Renderer();

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleMode(EMCallViewScaleMode scaleMode) {
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public static class Renderer {
        public void dispose() {
        }
    }
}
