/*
 * Holds only string constants: the SQL name of the contacts table and the text of each of its
 * columns, so queries and ContentValues across the friends code spell each name once. Several
 * constant names differ from the column text they hold, so code should always go through the
 * constant and never retype the text.
 */
package com.telmetia.boomoji.Friends.db;

/**
 * Table and column names of the contact (friend) table. Callers update rows with ContentValues
 * keyed by these names.
 */
public class ContactDao {
    public static final String TABLE_NAME = "contacts";
    /**
     * DeleteFriendActivity hands this booid to updateContactBooid together with values keyed by
     * the names below.
     */
    public static final String COLUMN_NAME_BOOID = "booid";
    public static final String COLUMN_NAME_USERNAME = "username";
    public static final String COLUMN_NAME_NICKNAME = "nickname";
    public static final String COLUMN_NAME_AVATAR = "avatar";
    /**
     * The constant says BOONAME, but the column it names is my_booname.
     */
    public static final String COLUMN_NAME_BOONAME = "my_booname";
    public static final String COLUMN_NAME_INITIAL_LETTER = "initialLetter";
    public static final String COLUMN_NAME_REMARK_NAME = "remarkName";
    public static final String COLUMN_NAME_HAVE_MSG = "haveMsg";
    public static final String COLUMN_NAME_IS_BOO = "is_boo";
    public static final String COLUMN_NAME_RE_MSG_NUMBER = "reMsgNumber";
    public static final String COLUMN_NAME_USER_TYPE = "userType";
    /**
     * DeleteFriendActivity writes 0 here through an update when a friend is deleted.
     */
    public static final String COLUMN_NAME_IS_FRIEND = "isFriend";
    public static final String COLUMN_NAME_IS_NEW_FRIEND = "is_new_friend";
    public static final String COLUMN_NAME_IS_JSON_CHANGE = "isJsonChange";
    public static final String COLUMN_NAME_LAST_MSG_TIME = "last_msg_time";
    public static final String COLUMN_NAME_GREATING_LASTTIME = "is_boomoji_greating_lasttime";
    /**
     * inMyContacts and beInContacts have the same column text in FriendSchoolDao and MessageDao.
     */
    public static final String COLUMN_NAME_IN_MY_CONTACTS = "inMyContacts";
    public static final String COLUMN_NAME_BE_IN_CONTACTS = "beInContacts";
    /**
     * The school columns have the same text in all three tables: newSchooleId, newSchoolGrandYear
     * and newSchoolName.
     */
    public static final String COLUMN_NAME_SCHOOL_ID = "newSchooleId";
    public static final String COLUMN_NAME_SCHOOL_GRAND_YEAR = "newSchoolGrandYear";
    public static final String COLUMN_NAME_SEX = "sex";
    public static final String COLUMN_NAME_SCHOOL_NAME = "newSchoolName";
    public static final String COLUMN_NAME_BIO = "bio";
    public static final String COLUMN_NAME_BIRTHDAY = "birthday";
    public static final String COLUMN_NAME_ICON = "icon";
    public static final String COLUMN_NAME_CHAT_STANDARD_URL = "chat_standard_url";
    public static final String COLUMN_NAME_ME_ACTIVE_URL = "me_active_url";
    public static final String COLUMN_NAME_ME_BIGSTANDARD_URL = "me_bigstandard_url";
    public static final String COLUMN_NAME_ME_STANDARD_URL = "me_standard_url";
    public static final String COLUMN_NAME_ME_TUMBLE_URL = "me_tumble_url";
    public static final String COLUMN_NAME_SELFIE = "selfie";
    public static final String COLUMN_NAME_AVATAR_3D_URL = "avatar_3d_url";
    public static final String COLUMN_NAME_AVATAR_3D_BASE64 = "avatar_3d_base64";
    /**
     * The STREAKS constants hold column text ending in friend_home and friend_greeting, not
     * streaks.
     */
    public static final String COLUMN_NAME_STREAKS_HOME = "is_boomoji_friend_home";
    public static final String COLUMN_NAME_STREAKS_GREETING = "is_boomoji_friend_greeting";
}
