/*
 * A ContentProvider registered under the contacts authority that answers every query from a static
 * list of name and number pairs. install stores the pairs, grants READ_CONTACTS and registers the
 * provider, so it has to run before the app reads contacts. A later install replaces the rows for
 * every caller, and insert, update and delete change nothing.
 */
package com.telmetia.boomoji.Friends;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's address book (the contacts provider, which Robolectric has not): READ_CONTACTS
 * granted and these rows, given as name, number, name, number... Every query (the phone list and
 * the phone lookup) answers all rows, without photos.
 */
public final class AddressBook extends ContentProvider {

    /**
     * Static, so the rows reach whichever provider instance Robolectric creates; while the array
     * is empty every query returns an empty cursor.
     */
    private static String[] sRows = new String[0];

    public static void install(String... nameNumberPairs) {
        sRows = nameNumberPairs;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Robolectric creates this provider and registers it for ContactsContract.AUTHORITY, so
        // contacts queries in the app reach it.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // Nothing needs setting up, since the rows live in sRows.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor takes the caller's projection as its columns, so the caller finds its columns
        // by the names it asked for.
        MatrixCursor cursor = new MatrixCursor(projection);
        // Steps over the pairs; the i + 1 < length test drops a trailing name without a number.
        // For example ("Bob", "5812345", "Amy") gives one row, for Bob only.
        for (int i = 0; i + 1 < sRows.length; i += 2) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                // Only the display-name and number columns are filled; every other requested
                // column, photos included, stays null.
                if (ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(projection[c])) {
                    row[c] = sRows[i];
                } else if (ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[c])) {
                    row[c] = sRows[i + 1];
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
