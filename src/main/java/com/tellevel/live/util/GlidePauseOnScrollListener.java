/*
 * Connects Glide to the gallery picker's scroll listener. The two flags go to the base class, and
 * its pause and resume calls stop or restart Glide requests tied to the application context.
 */
package com.tellevel.live.util;

import com.bumptech.glide.Glide;
import com.tellevel.live.base.MyApplication;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * 相册列表滚动时暂停 Glide 加载，停下后恢复
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        Glide.with(MyApplication.context).resumeRequests();
    }

    @Override
    public void pause() {
        Glide.with(MyApplication.context).pauseRequests();
    }
}
