/*
 * Holds one PhotoBoothModel in a final field. The constructor stores the reference without checks,
 * null included, and the getter always returns that same object.
 */
package com.telmetia.boomoji.discover.photobooth.event;

import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel;

/**
 * Posted when a booth picture has been rendered, with the stored model.
 */
public class SysPhotoBoothEvent {
    private final PhotoBoothModel boomojiProfileModel;

    public SysPhotoBoothEvent(PhotoBoothModel boomojiProfileModel) {
        this.boomojiProfileModel = boomojiProfileModel;
    }

    public PhotoBoothModel getBoomojiProfileModel() {
        return boomojiProfileModel;
    }
}
