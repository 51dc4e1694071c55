/*
 * Keeps one process-wide SQLite helper for the chat database. The first getWritableDatabase or
 * getReadableDatabase on a fresh install runs onCreate, which builds the message table from
 * CHAT_MSG_TABLE_CREATE.
 */
package com.telmetia.boomoji.app.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat database: one table of greeting messages, with the columns ChatDBManager reads and
 * writes. is_delete marks messages hidden from the unread count.
 */
public class ChatDbOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "boomoji_chat.db";
    /**
     * A higher value than the one stored on a device makes SQLiteOpenHelper call onUpgrade there
     * on the next open.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * id is the row key. msg_id is a separate text column with no unique constraint, so the same
     * message id can be stored twice unless callers check first. Integer flags left out of an
     * insert default to 0.
     */
    static final String CHAT_MSG_TABLE_CREATE = "CREATE TABLE " + ChatDao.TABLE_NAME + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + ChatDao.COLUMN_MSG_ID + " TEXT, "
            + "msg_type INTEGER DEFAULT 0, "
            + "room_id TEXT, "
            + "sender_id TEXT, "
            + "receiver_id TEXT, "
            + "sender_username TEXT, "
            + "version TEXT, "
            + "send_time TEXT, "
            + "direct INTEGER DEFAULT 0, "
            + "isRead INTEGER DEFAULT 0, "
            + "send_status INTEGER DEFAULT 0, "
            + "sound_remote_url TEXT, "
            + "sound_local_url TEXT, "
            + "material_name TEXT, "
            + "greeting_version TEXT, "
            + "is_delete INTEGER DEFAULT 0);";

    private static ChatDbOpenHelper instance;

    private ChatDbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized ChatDbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the static instance holds no activity; synchronized
            // makes concurrent first callers share one helper.
            instance = new ChatDbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CHAT_MSG_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
