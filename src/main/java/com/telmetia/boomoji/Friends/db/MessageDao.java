/*
 * Holds only the SQL names of the friend-request message table and its columns. Besides the
 * request fields (from, reason, time, status), it copies profile columns under the same text that
 * ContactDao uses, so one user's fields line up across both tables.
 */
package com.telmetia.boomoji.Friends.db;

/**
 * Table and column names of the invite message table. Callers update rows with ContentValues
 * keyed by these names.
 */
public class MessageDao {
    public static final String TABLE_NAME = "new_friends_msgs";
    public static final String COLUMN_NAME_ID = "id";
    /**
     * The column text is username_from, which is separate from the username column below.
     */
    public static final String COLUMN_NAME_FROM = "username_from";
    public static final String COLUMN_NAME_USERNAME = "username";
    public static final String COLUMN_NAME_NICKNAME = "nickname";
    public static final String COLUMN_NAME_BOOID = "booid";
    public static final String COLUMN_NAME_AVATAR = "avatar";
    public static final String COLUMN_NAME_REMARK_NAME = "remarkName";
    public static final String COLUMN_NAME_REASON = "reason";
    public static final String COLUMN_NAME_TIME = "time";
    public static final String COLUMN_NAME_MSG_TIME = "msg_time";
    public static final String COLUMN_NAME_DELETE_TIME = "delete_time";
    /**
     * DeleteFriendActivity writes the literal "status", which is the same text as this constant,
     * with an InviteMesageStatus ordinal. Reordering that enum would therefore change the meaning
     * of stored values.
     */
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_IS_PUSHED = "isPushed";
    public static final String COLUMN_NAME_IN_MY_CONTACTS = "inMyContacts";
    public static final String COLUMN_NAME_BE_IN_CONTACTS = "beInContacts";
    public static final String COLUMN_NAME_IS_ACTIVE = "is_active";
    public static final String COLUMN_NAME_SEX = "sex";
    public static final String COLUMN_NAME_BIO = "bio";
    public static final String COLUMN_NAME_BIRTHDAY = "birthday";
    public static final String COLUMN_NAME_SCHOOL_NAME = "newSchoolName";
    public static final String COLUMN_NAME_SCHOOL_ID = "newSchooleId";
    public static final String COLUMN_NAME_SCHOOL_GRAND_YEAR = "newSchoolGrandYear";
    public static final String COLUMN_NAME_ICON = "icon";
    public static final String COLUMN_NAME_CHAT_STANDARD_URL = "chat_standard_url";
    public static final String COLUMN_NAME_ME_STANDARD_URL = "me_standard_url";
    public static final String COLUMN_NAME_AVATAR_3D_URL = "avatar_3d_url";
}
