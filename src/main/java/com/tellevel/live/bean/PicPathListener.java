package com.tellevel.live.bean;

/**
 * Receives an image path with an isUpdate flag; GetPicPathListener.notifyWatchers is what calls
 * it.
 */
public interface PicPathListener {
    void update(boolean isUpdate, String path);
}
