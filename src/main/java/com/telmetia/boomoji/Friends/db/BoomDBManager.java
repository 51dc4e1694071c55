/*
 * Every method takes the helper's database, runs one query, insert, update, replace or delete on
 * one of four tables, and turns cursors back into beans through the private cursorTo helpers. All
 * public methods are synchronized on the single instance, so calls from different threads run one
 * at a time. Contacts, messages and suggestions are matched by booid; phone contacts by name plus
 * number. Their is_upload mark drives the upload cycle: saveLocalContactsList inserts new rows at
 * 0, getUploadLocalContactsList reads the 0 rows, and setLocalContactsUploaded sets the sent ones
 * to 1.
 */
package com.telmetia.boomoji.Friends.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telmetia.boomoji.Friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.FriendsSchoolBean;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;
import com.telmetia.boomoji.Friends.service.request.UploadContactsReq;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends store: contacts, invite messages, local phone contacts and suggested school
 * friends, in the SQLite database of BoomDbOpenHelper. One instance per process.
 */
public class BoomDBManager {

    /**
     * Created by the first getInstance call and kept for the process. Later calls ignore their
     * context.
     */
    private static BoomDBManager dbMgr;
    /**
     * Comes from BoomDbOpenHelper.getInstance, so every caller works on the same helper.
     */
    private BoomDbOpenHelper dbHelper;

    private BoomDBManager(Context context) {
        dbHelper = BoomDbOpenHelper.getInstance(context);
    }

    /**
     * synchronized keeps two threads racing on the first call from each building an instance.
     */
    public static synchronized BoomDBManager getInstance(Context context) {
        if (dbMgr == null) {
            dbMgr = new BoomDBManager(context);
        }
        return dbMgr;
    }

    /**
     * Saves a contact, replacing the stored row of the same booid.
     */
    public synchronized void saveContact(EaseUser user) {
        // replace works as insert-or-replace: a row clashing on a unique key is deleted first, so
        // every column is rewritten from this user, not only the changed ones.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ContactDao.COLUMN_NAME_BOOID, user.getBooid());
        values.put(ContactDao.COLUMN_NAME_USERNAME, user.getUsername());
        values.put(ContactDao.COLUMN_NAME_NICKNAME, user.getNickname());
        values.put(ContactDao.COLUMN_NAME_AVATAR, user.getAvatar());
        values.put(ContactDao.COLUMN_NAME_BOONAME, user.getBooname());
        values.put(ContactDao.COLUMN_NAME_REMARK_NAME, user.getRemarkName());
        values.put(ContactDao.COLUMN_NAME_HAVE_MSG, user.getHaveMsg());
        values.put(ContactDao.COLUMN_NAME_IS_BOO, user.getIs_boo());
        values.put(ContactDao.COLUMN_NAME_RE_MSG_NUMBER, user.getReMsgNumber());
        values.put(ContactDao.COLUMN_NAME_USER_TYPE, user.getUserType());
        values.put(ContactDao.COLUMN_NAME_IS_FRIEND, user.getIsFriend());
        values.put(ContactDao.COLUMN_NAME_IS_NEW_FRIEND, user.getIs_new_friend());
        values.put(ContactDao.COLUMN_NAME_IS_JSON_CHANGE, user.getIsJsonChange());
        values.put(ContactDao.COLUMN_NAME_LAST_MSG_TIME, user.getLast_msg_time());
        values.put(ContactDao.COLUMN_NAME_GREATING_LASTTIME, user.getIs_boomoji_greating_lasttime());
        // Booleans are stored as 1 or 0. cursorToUser reads 1 as true and anything else as false.
        values.put(ContactDao.COLUMN_NAME_IN_MY_CONTACTS, user.isInMyContacts() ? 1 : 0);
        values.put(ContactDao.COLUMN_NAME_BE_IN_CONTACTS, user.isBeInContacts() ? 1 : 0);
        values.put(ContactDao.COLUMN_NAME_SCHOOL_ID, user.getSchoolId());
        values.put(ContactDao.COLUMN_NAME_SCHOOL_GRAND_YEAR, user.getNewSchoolGrandYear());
        values.put(ContactDao.COLUMN_NAME_SEX, user.getSex());
        values.put(ContactDao.COLUMN_NAME_SCHOOL_NAME, user.getSchoolName());
        values.put(ContactDao.COLUMN_NAME_BIO, user.getSignature());
        values.put(ContactDao.COLUMN_NAME_BIRTHDAY, user.getBirthday());
        // The moji and streaks objects are dereferenced directly, so both must be set before
        // saving. cursorToUser fills the same objects field by field.
        values.put(ContactDao.COLUMN_NAME_ICON, user.getMoji().getIcon());
        values.put(ContactDao.COLUMN_NAME_CHAT_STANDARD_URL, user.getMoji().getChat_standard_url());
        values.put(ContactDao.COLUMN_NAME_ME_ACTIVE_URL, user.getMoji().getMe_active_url());
        values.put(ContactDao.COLUMN_NAME_ME_BIGSTANDARD_URL, user.getMoji().getMe_bigstandard_url());
        values.put(ContactDao.COLUMN_NAME_ME_STANDARD_URL, user.getMoji().getMe_standard_url());
        values.put(ContactDao.COLUMN_NAME_ME_TUMBLE_URL, user.getMoji().getMe_tumble_url());
        values.put(ContactDao.COLUMN_NAME_SELFIE, user.getMoji().getSelfie());
        values.put(ContactDao.COLUMN_NAME_AVATAR_3D_URL, user.getMoji().getAvatar_3d_url());
        values.put(ContactDao.COLUMN_NAME_AVATAR_3D_BASE64, user.getMoji().getAvatar_3d_base64());
        values.put(ContactDao.COLUMN_NAME_STREAKS_HOME, user.getBjStreaksBean().getHome());
        values.put(ContactDao.COLUMN_NAME_STREAKS_GREETING, user.getBjStreaksBean().getGreeting());
        db.replace(ContactDao.TABLE_NAME, null, values);
    }

    /**
     * The contact stored under this booid, or null when there is none.
     */
    public synchronized EaseUser getUserInfo(String booid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        EaseUser user = null;
        // The booid is a bound argument, never pasted into the SQL. A null booid is replaced
        // because Android refuses null bind arguments.
        Cursor cursor = db.query(ContactDao.TABLE_NAME, null, ContactDao.COLUMN_NAME_BOOID + " = ?",
                new String[]{booid == null ? "" : booid}, null, null, null);
        // Only the first row is read when more than one matches.
        if (cursor.moveToFirst()) {
            user = cursorToUser(cursor);
        }
        // Closed before returning, since the user has already been copied out of it.
        cursor.close();
        return user;
    }

    /**
     * Writes the given columns into the contact row of this booid.
     */
    public synchronized void updateContactBooid(String booid, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only the columns present in values change. No row changes when no contact has this
        // booid.
        db.update(ContactDao.TABLE_NAME, values, ContactDao.COLUMN_NAME_BOOID + " = ?", new String[]{booid});
    }

    public synchronized void deleteAllContact() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(ContactDao.TABLE_NAME, null, null);
    }

    /**
     * Deletes the app friends (isFriend 1) from the contact table; other contacts stay.
     */
    public synchronized void deleteAllBoomojiFriend() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only rows whose is_friend is 1 go; rows with 0 or any other value stay.
        db.delete(ContactDao.TABLE_NAME, ContactDao.COLUMN_NAME_IS_FRIEND + " = ?", new String[]{"1"});
    }

    /**
     * Adds an invite message.
     */
    public synchronized void saveMessage(InviteMessage message) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MessageDao.COLUMN_NAME_FROM, message.getFrom());
        values.put(MessageDao.COLUMN_NAME_USERNAME, message.getUsername());
        values.put(MessageDao.COLUMN_NAME_NICKNAME, message.getNickname());
        values.put(MessageDao.COLUMN_NAME_BOOID, message.getBooid());
        values.put(MessageDao.COLUMN_NAME_AVATAR, message.getAvatar());
        values.put(MessageDao.COLUMN_NAME_REMARK_NAME, message.getRemarkName());
        values.put(MessageDao.COLUMN_NAME_REASON, message.getReason());
        values.put(MessageDao.COLUMN_NAME_TIME, message.getTime());
        values.put(MessageDao.COLUMN_NAME_MSG_TIME, message.getMsg_time());
        values.put(MessageDao.COLUMN_NAME_DELETE_TIME, message.getDeleteTime());
        // Status is stored by its enum position, and cursorToMessage indexes values() with it.
        // Reordering or inserting enum constants therefore changes what stored rows mean.
        values.put(MessageDao.COLUMN_NAME_STATUS, message.getStatus().ordinal());
        values.put(MessageDao.COLUMN_NAME_IN_MY_CONTACTS, message.isInMyContacts() ? 1 : 0);
        values.put(MessageDao.COLUMN_NAME_BE_IN_CONTACTS, message.isBeInContacts() ? 1 : 0);
        values.put(MessageDao.COLUMN_NAME_IS_ACTIVE, message.isIs_active() ? 1 : 0);
        values.put(MessageDao.COLUMN_NAME_SEX, message.getSex());
        values.put(MessageDao.COLUMN_NAME_BIO, message.getBio());
        values.put(MessageDao.COLUMN_NAME_BIRTHDAY, message.getBirthday());
        values.put(MessageDao.COLUMN_NAME_SCHOOL_NAME, message.getNew_school_name());
        values.put(MessageDao.COLUMN_NAME_SCHOOL_ID, message.getNewSchooleId());
        values.put(MessageDao.COLUMN_NAME_SCHOOL_GRAND_YEAR, message.getNewSchoolGrandYear());
        values.put(MessageDao.COLUMN_NAME_ICON, message.getMoji().getIcon());
        values.put(MessageDao.COLUMN_NAME_CHAT_STANDARD_URL, message.getMoji().getChat_standard_url());
        values.put(MessageDao.COLUMN_NAME_ME_STANDARD_URL, message.getMoji().getMe_standard_url());
        values.put(MessageDao.COLUMN_NAME_AVATAR_3D_URL, message.getMoji().getAvatar_3d_url());
        // Uses insert rather than replace, so rows for one booid can accumulate.
        // getMessageAboutBooid picks the one with the highest id.
        db.insert(MessageDao.TABLE_NAME, null, values);
    }

    /**
     * The newest invite message of this booid, or null when there is none.
     */
    public synchronized InviteMessage getMessageAboutBooid(String booid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        InviteMessage message = null;
        // Ordered by id descending with a limit of 1, so the newest insert wins: rows with ids 3,
        // 7 and 9 for one booid return 9. A null booid is replaced because bind arguments cannot
        // be null.
        Cursor cursor = db.query(MessageDao.TABLE_NAME, null, MessageDao.COLUMN_NAME_BOOID + " = ?",
                new String[]{booid == null ? "" : booid}, null, null, MessageDao.COLUMN_NAME_ID + " DESC", "1");
        if (cursor.moveToFirst()) {
            message = cursorToMessage(cursor);
        }
        cursor.close();
        return message;
    }

    /**
     * All invite messages, deleted ones included (their delete_time is not 0), oldest first.
     */
    public synchronized List<InviteMessage> getMessagesListAll_Home() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<InviteMessage> messages = new ArrayList<>();
        // Ascending id gives insertion order.
        Cursor cursor = db.query(MessageDao.TABLE_NAME, null, null, null, null, null, MessageDao.COLUMN_NAME_ID + " ASC");
        while (cursor.moveToNext()) {
            messages.add(cursorToMessage(cursor));
        }
        cursor.close();
        return messages;
    }

    /**
     * Writes the given columns into every message row of this booid.
     */
    public synchronized void updateMessageBooid(String booid, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.update(MessageDao.TABLE_NAME, values, MessageDao.COLUMN_NAME_BOOID + " = ?", new String[]{booid});
    }

    /**
     * Writes the given columns into every message row of this username.
     */
    public synchronized void updateMessageUserName(String username, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Every row with this username changes, not just the newest.
        db.update(MessageDao.TABLE_NAME, values, MessageDao.COLUMN_NAME_USERNAME + " = ?", new String[]{username});
    }

    public synchronized void deleteAllMessage() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(MessageDao.TABLE_NAME, null, null);
    }

    /**
     * Saves the phone contacts. A contact already stored (same name and number) is updated and
     * keeps its upload mark; a new one is stored as not uploaded yet.
     */
    public synchronized void saveLocalContactsList(List<LocalContactsInfo> contacts) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // One transaction covers the whole list, so the rows are written together. An exception
        // skips setTransactionSuccessful, and endTransaction then rolls every row back.
        db.beginTransaction();
        try {
            for (LocalContactsInfo contact : contacts) {
                ContentValues values = new ContentValues();
                values.put(LocalContactsDao.COLUMN_NAME_CONTACT_NAME, contact.getStr_contact_name());
                values.put(LocalContactsDao.COLUMN_NAME_PHONE_NUMBER, contact.getStr_phone_number());
                values.put(LocalContactsDao.COLUMN_NAME_LETTER, contact.getStr_letter());
                values.put(LocalContactsDao.COLUMN_NAME_MCC, contact.getStr_mcc());
                values.put(LocalContactsDao.COLUMN_NAME_EMAIL, contact.getStr_email());
                values.put(LocalContactsDao.COLUMN_NAME_AVATER, contact.getAvater());
                values.put(LocalContactsDao.COLUMN_NAME_RELATION_COUNT, contact.getPhone_relation_ount());
                values.put(LocalContactsDao.COLUMN_NAME_IS_REMIND, contact.getIsRemind());
                values.put(LocalContactsDao.COLUMN_NAME_IS_BOO, contact.getIsBoo());
                values.put(LocalContactsDao.COLUMN_NAME_IS_PUSH, contact.getIsPush());
                // Update first, insert only when the update touched no row. The update keeps the
                // existing upload mark because values holds no upload column yet.
                int updated = db.update(LocalContactsDao.TABLE_NAME, values,
                        LocalContactsDao.COLUMN_NAME_CONTACT_NAME + " = ? AND " + LocalContactsDao.COLUMN_NAME_PHONE_NUMBER + " = ?",
                        new String[]{contact.getStr_contact_name(), contact.getStr_phone_number()});
                if (updated == 0) {
                    // Added only after the update, so saving an already uploaded contact never
                    // resets its mark to 0.
                    values.put(LocalContactsDao.COLUMN_NAME_IS_UPLOAD, 0);
                    db.insert(LocalContactsDao.TABLE_NAME, null, values);
                }
            }
            // Without this call endTransaction would roll back every row written above.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized List<LocalContactsInfo> getLocalContactsListAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<LocalContactsInfo> contacts = new ArrayList<>();
        // No order is given, so callers must not rely on the row order, for example to match list
        // positions across two reads.
        Cursor cursor = db.query(LocalContactsDao.TABLE_NAME, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            contacts.add(cursorToLocalContact(cursor));
        }
        cursor.close();
        return contacts;
    }

    /**
     * The stored phone contact with this name and number, or null.
     */
    public synchronized LocalContactsInfo getLocalContactsInfoForOne(String contactName, String phone) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        LocalContactsInfo contact = null;
        Cursor cursor = db.query(LocalContactsDao.TABLE_NAME, null,
                LocalContactsDao.COLUMN_NAME_CONTACT_NAME + " = ? AND " + LocalContactsDao.COLUMN_NAME_PHONE_NUMBER + " = ?",
                new String[]{contactName == null ? "" : contactName, phone == null ? "" : phone}, null, null, null);
        if (cursor.moveToFirst()) {
            contact = cursorToLocalContact(cursor);
        }
        cursor.close();
        return contact;
    }

    /**
     * The phone contacts not uploaded yet, as upload entries. They stay not uploaded until the
     * upload succeeds (setLocalContactsUploaded), so a refused upload sends them again.
     */
    public synchronized ArrayList<UploadContactsReq> getUploadLocalContactsList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<UploadContactsReq> uploads = new ArrayList<>();
        // The rows still marked 0 are the ones not yet sent.
        Cursor cursor = db.query(LocalContactsDao.TABLE_NAME, null, LocalContactsDao.COLUMN_NAME_IS_UPLOAD + " = ?",
                new String[]{"0"}, null, null, null);
        while (cursor.moveToNext()) {
            UploadContactsReq req = new UploadContactsReq();
            // Only name, mcc and number are sent. Name and number also find the row again when
            // setLocalContactsUploaded marks it.
            req.setName(getString(cursor, LocalContactsDao.COLUMN_NAME_CONTACT_NAME));
            req.setMcc(getString(cursor, LocalContactsDao.COLUMN_NAME_MCC));
            req.setPhone(getString(cursor, LocalContactsDao.COLUMN_NAME_PHONE_NUMBER));
            uploads.add(req);
        }
        cursor.close();
        return uploads;
    }

    /**
     * Marks the phone contacts of a successful upload (by name and number) as uploaded.
     */
    public synchronized void setLocalContactsUploaded(List<UploadContactsReq> uploaded) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // One ContentValues serves every row, since each update only sets the mark to 1.
        ContentValues values = new ContentValues();
        values.put(LocalContactsDao.COLUMN_NAME_IS_UPLOAD, 1);
        db.beginTransaction();
        try {
            for (UploadContactsReq req : uploaded) {
                // A contact renamed or deleted since the read matches no row and is simply
                // skipped.
                db.update(LocalContactsDao.TABLE_NAME, values,
                        LocalContactsDao.COLUMN_NAME_CONTACT_NAME + " = ? AND " + LocalContactsDao.COLUMN_NAME_PHONE_NUMBER + " = ?",
                        new String[]{req.getName(), req.getPhone()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The phone contacts not uploaded yet (without marking them), by name.
     */
    public synchronized List<LocalContactsInfo> getNotUploadedLocalContacts() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<LocalContactsInfo> contacts = new ArrayList<>();
        Cursor cursor = db.query(LocalContactsDao.TABLE_NAME, null, LocalContactsDao.COLUMN_NAME_IS_UPLOAD + " = ?",
                new String[]{"0"}, null, null, LocalContactsDao.COLUMN_NAME_CONTACT_NAME);
        while (cursor.moveToNext()) {
            contacts.add(cursorToLocalContact(cursor));
        }
        cursor.close();
        return contacts;
    }

    /**
     * Writes the given columns into the phone contacts with this number.
     */
    public synchronized void updateLoacalContactsPhone(String phone, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Every row with this number changes, whatever its name.
        db.update(LocalContactsDao.TABLE_NAME, values, LocalContactsDao.COLUMN_NAME_PHONE_NUMBER + " = ?", new String[]{phone});
    }

    /**
     * Deletes the phone contact with this name and number.
     */
    public synchronized void deleteOneLocalInviteDao(String contactName, String phone) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Unlike the readers, this does not replace a null name or phone, so both must be
        // non-null.
        db.delete(LocalContactsDao.TABLE_NAME,
                LocalContactsDao.COLUMN_NAME_CONTACT_NAME + " = ? AND " + LocalContactsDao.COLUMN_NAME_PHONE_NUMBER + " = ?",
                new String[]{contactName, phone});
    }

    /**
     * Deletes every stored phone contact (the phone book is empty).
     */
    public synchronized void deleteOneLocalInviteAllDao() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes every phone contact row, upload marks included, so the next save stores all
        // contacts as not uploaded.
        db.delete(LocalContactsDao.TABLE_NAME, null, null);
    }

    public synchronized void deleteAllLoacalContactsInfo() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(LocalContactsDao.TABLE_NAME, null, null);
    }

    /**
     * Saves one suggested friend, replacing the stored row of the same booid.
     */
    public synchronized void saveFriendSchool(FriendsSchoolBean bean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FriendSchoolDao.COLUMN_NAME_BOOID, bean.getBooid());
        values.put(FriendSchoolDao.COLUMN_NAME_TYPE, bean.getType());
        values.put(FriendSchoolDao.COLUMN_NAME_COUNT, bean.getCount());
        values.put(FriendSchoolDao.COLUMN_NAME_USERNAME, bean.getUsername());
        values.put(FriendSchoolDao.COLUMN_NAME_NICKNAME, bean.getNickname());
        values.put(FriendSchoolDao.COLUMN_NAME_AVATAR, bean.getAvatar());
        values.put(FriendSchoolDao.COLUMN_NAME_SCHOOL_ID, bean.getNewSchooleId());
        values.put(FriendSchoolDao.COLUMN_NAME_SCHOOL_NAME, bean.getNewSchoolName());
        // The row of an existing booid is rewritten whole, so columns not set here, such as the
        // profile filled by updateFriendSchool, are lost.
        db.replace(FriendSchoolDao.TABLE_NAME, null, values);
    }

    /**
     * Fills the stored suggestion of this booid with the profile the server returned.
     */
    public synchronized void updateFriendSchool(String booid, SchoolFriendInfo.DataBean info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FriendSchoolDao.COLUMN_NAME_USERNAME, info.getUsername());
        values.put(FriendSchoolDao.COLUMN_NAME_NICKNAME, info.getNickname());
        values.put(FriendSchoolDao.COLUMN_NAME_REMARK_NAME, info.getRemarkName());
        values.put(FriendSchoolDao.COLUMN_NAME_AVATAR, info.getAvatar());
        // The profile may lack a moji. The icon column then stays as stored, because a column
        // absent from values is not updated.
        if (info.getMoji() != null) {
            values.put(FriendSchoolDao.COLUMN_NAME_ICON, info.getMoji().getIcon());
        }
        values.put(FriendSchoolDao.COLUMN_NAME_SEX, info.getSex());
        values.put(FriendSchoolDao.COLUMN_NAME_BIO, info.getBio());
        values.put(FriendSchoolDao.COLUMN_NAME_SCHOOL_ID, info.getNewSchooleId());
        values.put(FriendSchoolDao.COLUMN_NAME_SCHOOL_NAME, info.getNewSchoolName());
        values.put(FriendSchoolDao.COLUMN_NAME_SCHOOL_GRAND_YEAR, info.getNewSchoolGrandYear());
        values.put(FriendSchoolDao.COLUMN_NAME_IN_MY_CONTACTS, info.isInMyContacts() ? 1 : 0);
        values.put(FriendSchoolDao.COLUMN_NAME_BE_IN_CONTACTS, info.isBeInContacts() ? 1 : 0);
        // update, not replace: a booid with no stored suggestion is not added.
        db.update(FriendSchoolDao.TABLE_NAME, values, FriendSchoolDao.COLUMN_NAME_BOOID + " = ?", new String[]{booid});
    }

    public synchronized void deleteAllFriendSchool() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(FriendSchoolDao.TABLE_NAME, null, null);
    }

    /**
     * The stored suggestions whose profile is known (a username), most friends in common first:
     * limit rows from offset. The moji icon, when there is one, is the avatar.
     */
    public synchronized List<FriendsSchoolBean> getFriendSchoolList(int offset, int limit) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<FriendsSchoolBean> list = new ArrayList<>();
        // Rows with a null or empty username are skipped, so a suggestion saved without a profile
        // stays hidden until updateFriendSchool fills it.
        Cursor cursor = db.query(FriendSchoolDao.TABLE_NAME, null,
                FriendSchoolDao.COLUMN_NAME_USERNAME + " IS NOT NULL AND " + FriendSchoolDao.COLUMN_NAME_USERNAME + " != ?",
                new String[]{""}, null, null, FriendSchoolDao.COLUMN_NAME_COUNT + " DESC",
                offset + "," + limit);
        while (cursor.moveToNext()) {
            FriendsSchoolBean bean = new FriendsSchoolBean();
            bean.setBooid(getString(cursor, FriendSchoolDao.COLUMN_NAME_BOOID));
            bean.setType(getInt(cursor, FriendSchoolDao.COLUMN_NAME_TYPE));
            bean.setCount(getInt(cursor, FriendSchoolDao.COLUMN_NAME_COUNT));
            bean.setUsername(getString(cursor, FriendSchoolDao.COLUMN_NAME_USERNAME));
            bean.setNickname(getString(cursor, FriendSchoolDao.COLUMN_NAME_NICKNAME));
            String icon = getString(cursor, FriendSchoolDao.COLUMN_NAME_ICON);
            // getString turns null into empty text, so a missing icon falls back to the avatar.
            bean.setAvatar(icon.isEmpty() ? getString(cursor, FriendSchoolDao.COLUMN_NAME_AVATAR) : icon);
            bean.setNewSchooleId(getString(cursor, FriendSchoolDao.COLUMN_NAME_SCHOOL_ID));
            bean.setNewSchoolName(getString(cursor, FriendSchoolDao.COLUMN_NAME_SCHOOL_NAME));
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    /**
     * Removes the suggestion of this booid.
     */
    public synchronized void deleteFriendSchool(String booid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(FriendSchoolDao.TABLE_NAME, FriendSchoolDao.COLUMN_NAME_BOOID + " = ?", new String[]{booid});
    }

    private EaseUser cursorToUser(Cursor cursor) {
        // Must mirror saveContact column for column, so a new contact column needs changes in both
        // places. The username goes to the constructor; everything else goes through setters.
        EaseUser user = new EaseUser(getString(cursor, ContactDao.COLUMN_NAME_USERNAME));
        user.setBooid(getString(cursor, ContactDao.COLUMN_NAME_BOOID));
        user.setNickname(getString(cursor, ContactDao.COLUMN_NAME_NICKNAME));
        user.setAvatar(getString(cursor, ContactDao.COLUMN_NAME_AVATAR));
        user.setBooname(getString(cursor, ContactDao.COLUMN_NAME_BOONAME));
        user.setRemarkName(getString(cursor, ContactDao.COLUMN_NAME_REMARK_NAME));
        user.setHaveMsg(getInt(cursor, ContactDao.COLUMN_NAME_HAVE_MSG));
        user.setIs_boo(getInt(cursor, ContactDao.COLUMN_NAME_IS_BOO));
        user.setReMsgNumber(getInt(cursor, ContactDao.COLUMN_NAME_RE_MSG_NUMBER));
        user.setUserType(getInt(cursor, ContactDao.COLUMN_NAME_USER_TYPE));
        user.setIsFriend(getInt(cursor, ContactDao.COLUMN_NAME_IS_FRIEND));
        user.setIs_new_friend(getInt(cursor, ContactDao.COLUMN_NAME_IS_NEW_FRIEND));
        user.setIsJsonChange(getInt(cursor, ContactDao.COLUMN_NAME_IS_JSON_CHANGE));
        user.setLast_msg_time(getString(cursor, ContactDao.COLUMN_NAME_LAST_MSG_TIME));
        user.setIs_boomoji_greating_lasttime(getString(cursor, ContactDao.COLUMN_NAME_GREATING_LASTTIME));
        user.setInMyContacts(getInt(cursor, ContactDao.COLUMN_NAME_IN_MY_CONTACTS) == 1);
        user.setBeInContacts(getInt(cursor, ContactDao.COLUMN_NAME_BE_IN_CONTACTS) == 1);
        user.setSchoolId(getString(cursor, ContactDao.COLUMN_NAME_SCHOOL_ID));
        user.setNewSchoolGrandYear(getString(cursor, ContactDao.COLUMN_NAME_SCHOOL_GRAND_YEAR));
        user.setSex(getString(cursor, ContactDao.COLUMN_NAME_SEX));
        user.setSchoolName(getString(cursor, ContactDao.COLUMN_NAME_SCHOOL_NAME));
        user.setSignature(getString(cursor, ContactDao.COLUMN_NAME_BIO));
        user.setBirthday(getString(cursor, ContactDao.COLUMN_NAME_BIRTHDAY));
        user.getMoji().setIcon(getString(cursor, ContactDao.COLUMN_NAME_ICON));
        user.getMoji().setChat_standard_url(getString(cursor, ContactDao.COLUMN_NAME_CHAT_STANDARD_URL));
        user.getMoji().setMe_active_url(getString(cursor, ContactDao.COLUMN_NAME_ME_ACTIVE_URL));
        user.getMoji().setMe_bigstandard_url(getString(cursor, ContactDao.COLUMN_NAME_ME_BIGSTANDARD_URL));
        user.getMoji().setMe_standard_url(getString(cursor, ContactDao.COLUMN_NAME_ME_STANDARD_URL));
        user.getMoji().setMe_tumble_url(getString(cursor, ContactDao.COLUMN_NAME_ME_TUMBLE_URL));
        user.getMoji().setSelfie(getString(cursor, ContactDao.COLUMN_NAME_SELFIE));
        user.getMoji().setAvatar_3d_url(getString(cursor, ContactDao.COLUMN_NAME_AVATAR_3D_URL));
        user.getMoji().setAvatar_3d_base64(getString(cursor, ContactDao.COLUMN_NAME_AVATAR_3D_BASE64));
        user.getBjStreaksBean().setHome(getInt(cursor, ContactDao.COLUMN_NAME_STREAKS_HOME));
        user.getBjStreaksBean().setGreeting(getInt(cursor, ContactDao.COLUMN_NAME_STREAKS_GREETING));
        return user;
    }

    private InviteMessage cursorToMessage(Cursor cursor) {
        InviteMessage message = new InviteMessage();
        message.setFrom(getString(cursor, MessageDao.COLUMN_NAME_FROM));
        message.setUsername(getString(cursor, MessageDao.COLUMN_NAME_USERNAME));
        message.setNickname(getString(cursor, MessageDao.COLUMN_NAME_NICKNAME));
        message.setBooid(getString(cursor, MessageDao.COLUMN_NAME_BOOID));
        message.setAvatar(getString(cursor, MessageDao.COLUMN_NAME_AVATAR));
        message.setRemarkName(getString(cursor, MessageDao.COLUMN_NAME_REMARK_NAME));
        message.setReason(getString(cursor, MessageDao.COLUMN_NAME_REASON));
        // time and delete_time are read as long, while the other numeric columns go through
        // getInt.
        message.setTime(cursor.getLong(cursor.getColumnIndex(MessageDao.COLUMN_NAME_TIME)));
        message.setMsg_time(getString(cursor, MessageDao.COLUMN_NAME_MSG_TIME));
        message.setDeleteTime(cursor.getLong(cursor.getColumnIndex(MessageDao.COLUMN_NAME_DELETE_TIME)));
        // A stored status outside the enum's range throws ArrayIndexOutOfBoundsException.
        message.setStatus(InviteMessage.InviteMesageStatus.values()[getInt(cursor, MessageDao.COLUMN_NAME_STATUS)]);
        message.setInMyContacts(getInt(cursor, MessageDao.COLUMN_NAME_IN_MY_CONTACTS) == 1);
        message.setBeInContacts(getInt(cursor, MessageDao.COLUMN_NAME_BE_IN_CONTACTS) == 1);
        message.setIs_active(getInt(cursor, MessageDao.COLUMN_NAME_IS_ACTIVE) == 1);
        message.setSex(getString(cursor, MessageDao.COLUMN_NAME_SEX));
        message.setBio(getString(cursor, MessageDao.COLUMN_NAME_BIO));
        message.setBirthday(getString(cursor, MessageDao.COLUMN_NAME_BIRTHDAY));
        message.setNew_school_name(getString(cursor, MessageDao.COLUMN_NAME_SCHOOL_NAME));
        message.setNewSchooleId(getString(cursor, MessageDao.COLUMN_NAME_SCHOOL_ID));
        message.setNewSchoolGrandYear(getString(cursor, MessageDao.COLUMN_NAME_SCHOOL_GRAND_YEAR));
        message.getMoji().setIcon(getString(cursor, MessageDao.COLUMN_NAME_ICON));
        message.getMoji().setChat_standard_url(getString(cursor, MessageDao.COLUMN_NAME_CHAT_STANDARD_URL));
        message.getMoji().setMe_standard_url(getString(cursor, MessageDao.COLUMN_NAME_ME_STANDARD_URL));
        message.getMoji().setAvatar_3d_url(getString(cursor, MessageDao.COLUMN_NAME_AVATAR_3D_URL));
        return message;
    }

    private LocalContactsInfo cursorToLocalContact(Cursor cursor) {
        // Reads the columns saveLocalContactsList writes. The upload mark is not copied into the
        // bean.
        LocalContactsInfo contact = new LocalContactsInfo();
        contact.setStr_contact_name(getString(cursor, LocalContactsDao.COLUMN_NAME_CONTACT_NAME));
        contact.setStr_phone_number(getString(cursor, LocalContactsDao.COLUMN_NAME_PHONE_NUMBER));
        contact.setStr_letter(getString(cursor, LocalContactsDao.COLUMN_NAME_LETTER));
        contact.setStr_mcc(getString(cursor, LocalContactsDao.COLUMN_NAME_MCC));
        contact.setStr_email(getString(cursor, LocalContactsDao.COLUMN_NAME_EMAIL));
        contact.setAvater(getString(cursor, LocalContactsDao.COLUMN_NAME_AVATER));
        contact.setPhone_relation_ount(getInt(cursor, LocalContactsDao.COLUMN_NAME_RELATION_COUNT));
        contact.setIsRemind(getInt(cursor, LocalContactsDao.COLUMN_NAME_IS_REMIND));
        contact.setIsBoo(getInt(cursor, LocalContactsDao.COLUMN_NAME_IS_BOO));
        contact.setIsPush(getInt(cursor, LocalContactsDao.COLUMN_NAME_IS_PUSH));
        return contact;
    }

    /**
     * A text column, "" where the row holds null (the beans keep no null strings).
     */
    private static String getString(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndex(column));
        return value == null ? "" : value;
    }

    private static int getInt(Cursor cursor, String column) {
        // Cursor.getInt reads a null column as 0.
        return cursor.getInt(cursor.getColumnIndex(column));
    }
}
