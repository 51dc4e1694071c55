/*
 * Keeps the table and key names in one place for the schema and its queries.
 */
package com.telmetia.boomoji.app.im.db;

/**
 * Table and key column names of the chat message table.
 */
public class ChatDao {
    public static final String TABLE_NAME = "boomojiChatMsg";
    public static final String COLUMN_MSG_ID = "msg_id";
}
