/*
 * Holds only the SQL names of the local address-book table and its columns. Some column text
 * differs from its constant, so code should use the constants.
 */
package com.telmetia.boomoji.Friends.db;

/**
 * Table and column names of the phone's local contacts. A row is one name with one number;
 * is_upload is 1 once the row went into an address-book upload.
 */
public class LocalContactsDao {
    public static final String TABLE_NAME = "local_contacts";
    public static final String COLUMN_NAME_CONTACT_NAME = "str_contact_name";
    public static final String COLUMN_NAME_PHONE_NUMBER = "str_phone_number";
    public static final String COLUMN_NAME_LETTER = "str_letter";
    public static final String COLUMN_NAME_MCC = "str_mcc";
    public static final String COLUMN_NAME_EMAIL = "str_email";
    /**
     * The constant and its column text are both spelled avater.
     */
    public static final String COLUMN_NAME_AVATER = "avater";
    /**
     * The column text is phone_relation_ount, so code should use the constant and not retype the
     * name.
     */
    public static final String COLUMN_NAME_RELATION_COUNT = "phone_relation_ount";
    public static final String COLUMN_NAME_IS_REMIND = "isRemind";
    public static final String COLUMN_NAME_IS_BOO = "isBoo";
    public static final String COLUMN_NAME_IS_PUSH = "isPush";
    public static final String COLUMN_NAME_IS_UPLOAD = "is_upload";
}
