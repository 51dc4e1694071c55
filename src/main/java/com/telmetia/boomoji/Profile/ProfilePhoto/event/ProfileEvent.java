/*
 * Carries the stored model to EventBus subscribers. ProfileStickerTask also posts it when a photo
 * rendered earlier still has its first frame on disk.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto.event;

import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel;

/**
 * Posted by ProfileStickerTask when a profile photo has been rendered, with the stored model.
 */
public class ProfileEvent {
    private final ProfileModel boomojiProfileModel;

    public ProfileEvent(ProfileModel boomojiProfileModel) {
        this.boomojiProfileModel = boomojiProfileModel;
    }

    public ProfileModel getBoomojiProfileModel() {
        return boomojiProfileModel;
    }
}
