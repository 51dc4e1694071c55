/*
 * Immutable carrier for one ProfileModel. The constructor fixes the model, and the getter returns
 * that same reference, so listeners get the object DoubleProfileTask worked on.
 */
package com.telmetia.boomoji.Profile.doubleprofilephote;

import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel;

/**
 * Posted by DoubleProfileTask when a double profile photo has been rendered with the friend, with
 * the stored model.
 */
public class DoubleProfileEvent {
    private final ProfileModel boomojiProfileModel;

    public DoubleProfileEvent(ProfileModel boomojiProfileModel) {
        this.boomojiProfileModel = boomojiProfileModel;
    }

    public ProfileModel getBoomojiProfileModel() {
        return boomojiProfileModel;
    }
}
