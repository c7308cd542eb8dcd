// Stand-in for the Hyphenate IM SDK's call view (com.hyphenate.media.EMCallSurfaceView): a plain view
// that draws nothing; the video of a call is not rebuilt.
package com.hyphenate.media;

import android.content.Context;
import android.util.AttributeSet;

import com.superrtc.sdk.VideoView;

public class EMCallSurfaceView extends VideoView {
    public EMCallSurfaceView(Context context) {
        super(context);
    }

    public EMCallSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
