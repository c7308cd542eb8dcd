/*
 * Passes an image path and its isUpdate flag to the given PicPathListener, and does nothing when
 * that listener is null.
 */
package com.tellevel.live.bean;

/**
 * 把选好或上传后的图片路径通知给监听者
 */
public class GetPicPathListener {

    public void notifyWatchers(PicPathListener listener, boolean isUpdate, String path) {
        if (listener != null) {
            listener.update(isUpdate, path);
        }
    }
}
