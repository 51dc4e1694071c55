/*
 * Holds friend list helpers. uploadBooFriendInvite changes a single column of the stored contact
 * keyed by booid through BoomDBManager. It uses the application context, so no screen context is
 * held.
 */
package com.telmetia.boomoji.Friends.util;

import android.content.ContentValues;

import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.db.ContactDao;
import com.telmetia.boomoji.app.BooMojiApplication;

/**
 * Friend list helpers. addBooFamily runs with the IM session (BooMojiApplication.startImSdk) and,
 * like ImSdkHelp, whose session it follows, does nothing in this app: there is no IM service
 * behind it.
 */
public class FriendsUtil {

    /**
     * Called once the IM session of a signed-in user starts.
     */
    public void addBooFamily() {
    }

    /**
     * Stores the new-friend flag (isJsonChange, 1 when changed is true) of the friend with this
     * booid in its saved contact, so the friend list shows it the same way after a reload. The
     * list clears the flag (false) once the user opened the new friend.
     */
    public void uploadBooFriendInvite(String booid, boolean changed) {
        // Only this one column is put in the values, so the contact's other stored fields are left
        // as they are.
        ContentValues values = new ContentValues();
        values.put(ContactDao.COLUMN_NAME_IS_JSON_CHANGE, changed ? 1 : 0);
        BoomDBManager.getInstance(BooMojiApplication.getAppContext()).updateContactBooid(booid, values);
    }
}
