/*
 * Keeps resources in the sticker_info table of its own database, opened lazily by a
 * SQLiteOpenHelper. Both writers turn a StickerInfoDao into ContentValues with toValues and insert
 * it by id. They differ only in what happens when the id is already stored.
 */
package com.telmetia.boomoji.Friends.resouse.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;

/**
 * The local store of resources (StickerInfoDao), one row per resource id in its own SQLite
 * database: the id, category and name as columns, the whole resource as JSON.
 */
public class StickerInfoDBManager {
    private static final String DATABASE_NAME = "sticker_info.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "sticker_info";
    /**
     * INTEGER PRIMARY KEY makes id the rowid, and it is the key that the two insert methods
     * conflict on.
     */
    private static final String COLUMN_NAME_ID = "id";
    private static final String COLUMN_NAME_C_ID = "c_id";
    private static final String COLUMN_NAME_RES_NAME = "res_name";
    private static final String COLUMN_NAME_INFO = "info";

    private final SQLiteOpenHelper dbHelper;

    public StickerInfoDBManager(Context context) {
        // The application context keeps the helper from holding on to an Activity.
        dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file does not exist yet.
                db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                        + COLUMN_NAME_ID + " INTEGER PRIMARY KEY, "
                        + COLUMN_NAME_C_ID + " INTEGER DEFAULT 0, "
                        + COLUMN_NAME_RES_NAME + " TEXT, "
                        + COLUMN_NAME_INFO + " TEXT);");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Adds the resource only when no row of its id is stored yet; true when it was added.
     */
    public synchronized boolean addOneTest(StickerInfoDao info) {
        // Both writers are synchronized on the manager, so writes through one instance run one at
        // a time. With CONFLICT_IGNORE an existing row, including its stored JSON, is left as it
        // was.
        return dbHelper.getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, toValues(info),
                SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    /**
     * Stores the resource, replacing the row of the same id; true when it was written.
     */
    public synchronized boolean addInsert(StickerInfoDao info) {
        // CONFLICT_REPLACE deletes the stored row of that id and inserts the new one, so all its
        // columns are overwritten.
        return dbHelper.getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, toValues(info),
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    private static ContentValues toValues(StickerInfoDao info) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_ID, info.getId());
        values.put(COLUMN_NAME_C_ID, info.getC_id());
        values.put(COLUMN_NAME_RES_NAME, info.getRes_name());
        // info holds the whole object as fastjson text, so id, c_id and res_name are also stored
        // inside it.
        values.put(COLUMN_NAME_INFO, JSON.toJSONString(info));
        return values;
    }
}
