/*
 * Reuses PersonProvider's table and operations and overrides only the two hooks. It therefore
 * answers under its own authority and keeps its rows in person_boomoji.db, apart from person.db.
 */
package com.telmetia.boomoji.user.providerboomoji;

import android.net.Uri;

import com.telmetia.boomoji.BuildConfig;
import com.telmetia.boomoji.user.provider.PersonProvider;

/**
 * The signed-in account under the app's own authority (APPLICATION_ID + ".person"): the same
 * table as PersonProvider, in a database of its own.
 */
public class PersonBoomojiProvider extends PersonProvider {

    /**
     * Hides the parent's PersonColumns, so PersonBoomojiProvider.PersonColumns.CONTENT_URI points
     * at this provider's authority.
     */
    public static final class PersonColumns {
        public static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".person";
        public static final String TABLE = "person";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }

    @Override
    protected String authority() {
        return PersonColumns.AUTHORITY;
    }

    @Override
    protected String databaseName() {
        return "person_boomoji.db";
    }
}
