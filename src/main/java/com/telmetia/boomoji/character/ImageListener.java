/*
 * Overrides only onFailure; the other callbacks keep BaseControllerListener's empty behaviour.
 */
package com.telmetia.boomoji.character;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.orhanobut.logger.Logger;

/**
 * Controller listener of the item icons: logs an icon that failed to load (the placeholder stays).
 */
public class ImageListener extends BaseControllerListener<ImageInfo> {

    @Override
    public void onFailure(String id, Throwable throwable) {
        // Nothing is retried and nothing is shown to the user.
        Logger.d("==character== 图标加载失败 " + id);
    }
}
