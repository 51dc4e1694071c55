/*
 * Both methods are called from the delegate's io thread, so a listener must move to the main
 * thread before touching views.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto;

import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel;

import java.util.List;

/**
 * Hears the end of a StoreProfilePhoteDelegate fetch: every profile photo fetched, or the failure.
 */
public interface ProfilePhotoCallback {
    void OnSuccess(List<ProfileModel> list);

    void OnFailed();
}
