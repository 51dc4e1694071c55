/*
 * Holds only the SQL names of the suggested-friends table and its columns. Rows are keyed the same
 * way as contacts, by booid.
 */
package com.telmetia.boomoji.Friends.db;

/**
 * Table and column names of the suggested (school) friends: the suggestion (booid, type, count)
 * and the profile fields filled in later from the server.
 */
public class FriendSchoolDao {
    public static final String TABLE_NAME = "friend_school";
    /**
     * booid, type and count make up the suggestion itself; the columns after them hold profile
     * fields.
     */
    public static final String COLUMN_NAME_BOOID = "booid";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_COUNT = "count";
    public static final String COLUMN_NAME_USERNAME = "username";
    public static final String COLUMN_NAME_NICKNAME = "nickname";
    public static final String COLUMN_NAME_REMARK_NAME = "remarkName";
    public static final String COLUMN_NAME_AVATAR = "avatar";
    public static final String COLUMN_NAME_ICON = "icon";
    public static final String COLUMN_NAME_SEX = "sex";
    public static final String COLUMN_NAME_BIO = "bio";
    /**
     * These school columns use the same text as ContactDao and MessageDao, so values can be copied
     * across tables by name.
     */
    public static final String COLUMN_NAME_SCHOOL_ID = "newSchooleId";
    public static final String COLUMN_NAME_SCHOOL_NAME = "newSchoolName";
    public static final String COLUMN_NAME_SCHOOL_GRAND_YEAR = "newSchoolGrandYear";
    public static final String COLUMN_NAME_IN_MY_CONTACTS = "inMyContacts";
    public static final String COLUMN_NAME_BE_IN_CONTACTS = "beInContacts";
}
