/*
 * Stores account rows in one SQLite table and exposes them through a ContentProvider. Queries,
 * inserts, updates and deletes all go to that table whatever the URI's path, and the caller's
 * selection goes straight to SQLite. Writes notify observers of the given URI, and query cursors
 * watch that URI, so a cursor sees later changes. Subclasses choose the authority and the database
 * file through authority() and databaseName(). onCreate reads databaseName(), so each subclass
 * gets its own file.
 */
package com.telmetia.boomoji.user.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.telmetia.boomoji.BuildConfig;

/**
 * The signed-in account (BuildConfig.provider_login_auth): one table of PersonColumns' 26 columns, read and written
 * through CONTENT_URI with the caller's selection (and its arguments).
 */
public class PersonProvider extends ContentProvider {

    public static final class PersonColumns {
        public static final String AUTHORITY = BuildConfig.provider_login_auth;
        public static final String TABLE = "person";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }

    private static final String CREATE_TABLE = "CREATE TABLE " + PersonColumns.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, booid TEXT, username TEXT, access_token TEXT, phone TEXT, imid TEXT, imtoken TEXT, is_login_state INTEGER, reg_time TEXT, sex TEXT, stickerBundlePath TEXT, stickerGifPath TEXT, stickerPicPath TEXT, boomojiBundlePath TEXT, spare_path TEXT, spare_bound_path TEXT, spare_count TEXT, spare_message TEXT, spare_icon TEXT, spare_icon_boomoji TEXT, spare_time TEXT, spare_boomoji TEXT, spare_item_icon TEXT, spare_item_path TEXT, spare_icon_detail TEXT, spare_item_message TEXT)";

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        // databaseName() is a virtual call, so a subclass's override picks the file before the
        // first query. SQLiteOpenHelper opens the file only on the first read or write.
        mHelper = new DbHelper(getContext(), databaseName());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI is not matched, only used to register the cursor for notifications. Projection,
        // selection and sort order go to SQLite as given, and a null projection returns all 26
        // columns.
        Cursor cursor = mHelper.getReadableDatabase().query(PersonColumns.TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Always the directory MIME type. It is built from authority(), so a subclass reports its
        // own type.
        return "vnd.android.cursor.dir/" + authority() + "." + PersonColumns.TABLE;
    }

    protected String authority() {
        return PersonColumns.AUTHORITY;
    }

    protected String databaseName() {
        return "person.db";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLite's insert returns -1 on failure. The method then returns null and notifies no one.
        long id = mHelper.getWritableDatabase().insert(PersonColumns.TABLE, null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // Appends the new row's id to the caller's URI. For example, .../person with id 7 gives
        // .../person/7.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row. Observers are notified even when no row was deleted.
        int count = mHelper.getWritableDatabase().delete(PersonColumns.TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(PersonColumns.TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context, String name) {
            // Version 1 with no cursor factory. onCreate builds the table only when the database
            // file is first created.
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
