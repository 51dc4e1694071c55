/*
 * Creates and shares the app's SQLite friends database, which holds four tables: contacts, invite
 * messages, phone contacts and school friends. Each table's CREATE statement is built from the
 * column-name constants of its DAO class, so the DAO queries and this schema must use the same
 * names. Callers get the single shared helper through getInstance. SQLiteOpenHelper then opens the
 * file on the first getReadableDatabase or getWritableDatabase call, and it runs onCreate only
 * when the file does not exist yet. The tables have no foreign keys, so the order in which they
 * are created does not matter.
 */
package com.telmetia.boomoji.Friends.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The friends database: contacts (friends), invite messages, the phone's local contacts and the
 * suggested school friends.
 */
public class BoomDbOpenHelper extends SQLiteOpenHelper {

    /**
     * The file is created in the app's database directory. Renaming it would make the app start
     * over with an empty database, and the old file would stay on disk.
     */
    private static final String DATABASE_NAME = "boomoji_friends.db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file. Raising it calls
     * onUpgrade on existing files instead of onCreate, so changes to the CREATE strings below
     * would reach only new installs.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * booid is the primary key, so a second row with the same booid breaks the key. The INTEGER
     * flags and counters default to 0, so a row inserted without them reads back 0.
     */
    static final String CONTACT_TABLE_CREATE = "CREATE TABLE " + ContactDao.TABLE_NAME + " ("
            + ContactDao.COLUMN_NAME_BOOID + " TEXT PRIMARY KEY, "
            + ContactDao.COLUMN_NAME_USERNAME + " TEXT, "
            + ContactDao.COLUMN_NAME_NICKNAME + " TEXT, "
            + ContactDao.COLUMN_NAME_AVATAR + " TEXT, "
            + ContactDao.COLUMN_NAME_BOONAME + " TEXT, "
            + ContactDao.COLUMN_NAME_INITIAL_LETTER + " TEXT, "
            + ContactDao.COLUMN_NAME_REMARK_NAME + " TEXT, "
            + ContactDao.COLUMN_NAME_HAVE_MSG + " INTEGER DEFAULT 0, "
            + ContactDao.COLUMN_NAME_IS_BOO + " INTEGER DEFAULT 0, "
            + ContactDao.COLUMN_NAME_RE_MSG_NUMBER + " INTEGER DEFAULT 0, "
            + ContactDao.COLUMN_NAME_USER_TYPE + " INTEGER DEFAULT 0, "
            + ContactDao.COLUMN_NAME_IS_FRIEND + " INTEGER DEFAULT 0, "
            + ContactDao.COLUMN_NAME_IS_NEW_FRIEND + " INTEGER DEFAULT 0, "
            + ContactDao.COLUMN_NAME_IS_JSON_CHANGE + " INTEGER DEFAULT 0, "
            + ContactDao.COLUMN_NAME_LAST_MSG_TIME + " TEXT, "
            + ContactDao.COLUMN_NAME_GREATING_LASTTIME + " TEXT, "
            + ContactDao.COLUMN_NAME_IN_MY_CONTACTS + " INTEGER DEFAULT 0, "
            + ContactDao.COLUMN_NAME_BE_IN_CONTACTS + " INTEGER DEFAULT 0, "
            + ContactDao.COLUMN_NAME_SCHOOL_ID + " TEXT, "
            + ContactDao.COLUMN_NAME_SCHOOL_GRAND_YEAR + " TEXT, "
            + ContactDao.COLUMN_NAME_SEX + " TEXT, "
            + ContactDao.COLUMN_NAME_SCHOOL_NAME + " TEXT, "
            + ContactDao.COLUMN_NAME_BIO + " TEXT, "
            + ContactDao.COLUMN_NAME_BIRTHDAY + " TEXT, "
            + ContactDao.COLUMN_NAME_ICON + " TEXT, "
            + ContactDao.COLUMN_NAME_CHAT_STANDARD_URL + " TEXT, "
            + ContactDao.COLUMN_NAME_ME_ACTIVE_URL + " TEXT, "
            + ContactDao.COLUMN_NAME_ME_BIGSTANDARD_URL + " TEXT, "
            + ContactDao.COLUMN_NAME_ME_STANDARD_URL + " TEXT, "
            + ContactDao.COLUMN_NAME_ME_TUMBLE_URL + " TEXT, "
            + ContactDao.COLUMN_NAME_SELFIE + " TEXT, "
            + ContactDao.COLUMN_NAME_AVATAR_3D_URL + " TEXT, "
            + ContactDao.COLUMN_NAME_AVATAR_3D_BASE64 + " TEXT, "
            + ContactDao.COLUMN_NAME_STREAKS_HOME + " INTEGER DEFAULT 0, "
            + ContactDao.COLUMN_NAME_STREAKS_GREETING + " INTEGER DEFAULT 0);";

    /**
     * The AUTOINCREMENT id gives every message row a new id that is never reused after a delete.
     * booid is not a key here, so one user can have several message rows.
     */
    static final String MESSAGE_TABLE_CREATE = "CREATE TABLE " + MessageDao.TABLE_NAME + " ("
            + MessageDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + MessageDao.COLUMN_NAME_FROM + " TEXT, "
            + MessageDao.COLUMN_NAME_USERNAME + " TEXT, "
            + MessageDao.COLUMN_NAME_NICKNAME + " TEXT, "
            + MessageDao.COLUMN_NAME_BOOID + " TEXT, "
            + MessageDao.COLUMN_NAME_AVATAR + " TEXT, "
            + MessageDao.COLUMN_NAME_REMARK_NAME + " TEXT, "
            + MessageDao.COLUMN_NAME_REASON + " TEXT, "
            + MessageDao.COLUMN_NAME_TIME + " INTEGER DEFAULT 0, "
            + MessageDao.COLUMN_NAME_MSG_TIME + " TEXT, "
            + MessageDao.COLUMN_NAME_DELETE_TIME + " INTEGER DEFAULT 0, "
            + MessageDao.COLUMN_NAME_STATUS + " INTEGER DEFAULT 0, "
            + MessageDao.COLUMN_NAME_IS_PUSHED + " INTEGER DEFAULT 0, "
            + MessageDao.COLUMN_NAME_IN_MY_CONTACTS + " INTEGER DEFAULT 0, "
            + MessageDao.COLUMN_NAME_BE_IN_CONTACTS + " INTEGER DEFAULT 0, "
            + MessageDao.COLUMN_NAME_IS_ACTIVE + " INTEGER DEFAULT 0, "
            + MessageDao.COLUMN_NAME_SEX + " TEXT, "
            + MessageDao.COLUMN_NAME_BIO + " TEXT, "
            + MessageDao.COLUMN_NAME_BIRTHDAY + " TEXT, "
            + MessageDao.COLUMN_NAME_SCHOOL_NAME + " TEXT, "
            + MessageDao.COLUMN_NAME_SCHOOL_ID + " TEXT, "
            + MessageDao.COLUMN_NAME_SCHOOL_GRAND_YEAR + " TEXT, "
            + MessageDao.COLUMN_NAME_ICON + " TEXT, "
            + MessageDao.COLUMN_NAME_CHAT_STANDARD_URL + " TEXT, "
            + MessageDao.COLUMN_NAME_ME_STANDARD_URL + " TEXT, "
            + MessageDao.COLUMN_NAME_AVATAR_3D_URL + " TEXT);";

    /**
     * The key combines name and phone number. For example, the number "123" saved under "Ann" and
     * under "Annie" gives two rows, while inserting ("Ann", "123") twice breaks the key.
     */
    static final String LOCAL_CONTACTS_TABLE_CREATE = "CREATE TABLE " + LocalContactsDao.TABLE_NAME + " ("
            + LocalContactsDao.COLUMN_NAME_CONTACT_NAME + " TEXT, "
            + LocalContactsDao.COLUMN_NAME_PHONE_NUMBER + " TEXT, "
            + LocalContactsDao.COLUMN_NAME_LETTER + " TEXT, "
            + LocalContactsDao.COLUMN_NAME_MCC + " TEXT, "
            + LocalContactsDao.COLUMN_NAME_EMAIL + " TEXT, "
            + LocalContactsDao.COLUMN_NAME_AVATER + " TEXT, "
            + LocalContactsDao.COLUMN_NAME_RELATION_COUNT + " INTEGER DEFAULT 0, "
            + LocalContactsDao.COLUMN_NAME_IS_REMIND + " INTEGER DEFAULT 0, "
            + LocalContactsDao.COLUMN_NAME_IS_BOO + " INTEGER DEFAULT 0, "
            + LocalContactsDao.COLUMN_NAME_IS_PUSH + " INTEGER DEFAULT 0, "
            + LocalContactsDao.COLUMN_NAME_IS_UPLOAD + " INTEGER DEFAULT 0, "
            + "PRIMARY KEY (" + LocalContactsDao.COLUMN_NAME_CONTACT_NAME + ", " + LocalContactsDao.COLUMN_NAME_PHONE_NUMBER + "));";

    /**
     * One row per booid. The type and count columns default to 0 when they are not supplied.
     */
    static final String FRIEND_SCHOOL_TABLE_CREATE = "CREATE TABLE " + FriendSchoolDao.TABLE_NAME + " ("
            + FriendSchoolDao.COLUMN_NAME_BOOID + " TEXT PRIMARY KEY, "
            + FriendSchoolDao.COLUMN_NAME_TYPE + " INTEGER DEFAULT 0, "
            + FriendSchoolDao.COLUMN_NAME_COUNT + " INTEGER DEFAULT 0, "
            + FriendSchoolDao.COLUMN_NAME_USERNAME + " TEXT, "
            + FriendSchoolDao.COLUMN_NAME_NICKNAME + " TEXT, "
            + FriendSchoolDao.COLUMN_NAME_REMARK_NAME + " TEXT, "
            + FriendSchoolDao.COLUMN_NAME_AVATAR + " TEXT, "
            + FriendSchoolDao.COLUMN_NAME_ICON + " TEXT, "
            + FriendSchoolDao.COLUMN_NAME_SEX + " TEXT, "
            + FriendSchoolDao.COLUMN_NAME_BIO + " TEXT, "
            + FriendSchoolDao.COLUMN_NAME_SCHOOL_ID + " TEXT, "
            + FriendSchoolDao.COLUMN_NAME_SCHOOL_NAME + " TEXT, "
            + FriendSchoolDao.COLUMN_NAME_SCHOOL_GRAND_YEAR + " TEXT, "
            + FriendSchoolDao.COLUMN_NAME_IN_MY_CONTACTS + " INTEGER DEFAULT 0, "
            + FriendSchoolDao.COLUMN_NAME_BE_IN_CONTACTS + " INTEGER DEFAULT 0);";

    /**
     * The one helper for the whole process. It lives as long as the process does, so every DAO
     * shares the same open database.
     */
    private static BoomDbOpenHelper instance;

    /**
     * Private, so that getInstance is the only way to obtain a helper.
     */
    private BoomDbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot create two
     * helpers on the same file. Only the first caller's context is used; later contexts are
     * ignored.
     */
    public static synchronized BoomDbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is used so that the static field never holds on to an
            // Activity.
            instance = new BoomDbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction. If any CREATE statement fails, none of the
     * four tables is kept and the stored version stays unset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CONTACT_TABLE_CREATE);
        db.execSQL(MESSAGE_TABLE_CREATE);
        db.execSQL(LOCAL_CONTACTS_TABLE_CREATE);
        db.execSQL(FRIEND_SCHOOL_TABLE_CREATE);
    }

    /**
     * Reached only when the stored version is lower than DATABASE_VERSION. A file created by
     * onCreate at version 1 never reaches it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
