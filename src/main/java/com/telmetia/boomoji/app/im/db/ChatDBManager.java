/*
 * Stores and reads chat messages in the boomojiChatMsg SQLite table, using a database helper
 * obtained from ChatDbOpenHelper. One shared instance is created lazily by getInstance, and every
 * data method is synchronized on the instance it is called on, so calls through the shared
 * instance run one at a time. Writers map the fifteen ChatMsg fields to columns by name, and
 * readers rebuild ChatMsg objects from the same column names, so a column rename has to be made in
 * both directions. Each method asks the helper for a readable or writable database on every call,
 * returns its default result (-1, 0, null or an empty list) when that database is not open, and
 * closes any cursor it opened in a finally block.
 */
package com.telmetia.boomoji.app.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.app.im.history.ChatMsg;
import com.orhanobut.logger.Logger;

import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

public class ChatDBManager {

    /**
     * Lazily created shared instance. It stays null until the first getInstance call and is never
     * cleared afterwards.
     */
    private static ChatDBManager dbMgr = null;

    private BoxStore boxStore;

    /**
     * Source of SQLiteDatabase handles. No handle is kept between calls; each method requests a
     * readable or writable database when it starts.
     */
    private ChatDbOpenHelper dbHelper;

    /**
     * The constructor is public, so a caller can build separate instances beside the shared one.
     * Such instances share no lock with it, because the methods synchronize on their own instance.
     */
    public ChatDBManager(Context context) {
        Logger.d("ChatDBManager thread name=  " + Thread.currentThread().getName());
        dbHelper = ChatDbOpenHelper.getInstance(context);
    }

    /**
     * Returns the shared instance and creates it on the first call. Only that first call reaches
     * the constructor, so the context passed to later calls is ignored.
     */
    public static ChatDBManager getInstance(Context context) {
        if (dbMgr == null) {
            // The second null check inside the class lock stops two threads that both saw null
            // from each building an instance.
            synchronized (ChatDBManager.class) {
                if (dbMgr == null) {
                    dbMgr = new ChatDBManager(context);
                }
            }
        }
        return dbMgr;
    }

    /**
     * 插入一条ChatMsg
     *
     * @return 新行id，失败返回 -1
     */
    public synchronized long saveChatMsg(ChatMsg chatMsg) {
        // The writable database is needed even for a single insert. When it is not open, the
        // method skips straight to the final -1.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            ContentValues values = new ContentValues();
            // The msg_id column name comes from ChatDao, while the other names are literals. The
            // read methods use the same mix, so a rename has to touch both constants and literals.
            values.put(ChatDao.COLUMN_MSG_ID, chatMsg.getMsg_id());
            values.put("msg_type", chatMsg.getMsg_type());
            values.put("room_id", chatMsg.getRoom_id());
            values.put("sender_id", chatMsg.getSender_id());
            values.put("receiver_id", chatMsg.getReceiver_id());
            values.put("sender_username", chatMsg.getSender_username());
            values.put("version", chatMsg.getVersion());
            values.put("send_time", chatMsg.getSend_time());
            values.put("direct", chatMsg.getDirect());
            values.put("isRead", chatMsg.getIsRead());
            values.put("send_status", chatMsg.getSend_status());
            values.put("sound_remote_url", chatMsg.getSound_remote_url());
            values.put("sound_local_url", chatMsg.getSound_local_url());
            values.put("material_name", chatMsg.getMaterial_name());
            values.put("greeting_version", chatMsg.getGreeting_version());

            try {
                // SQLiteDatabase.insert returns -1 instead of throwing for ordinary SQL errors
                // such as a constraint failure. The catch maps any other exception to the same -1,
                // so callers only need to test for a negative id.
                return sqLiteDatabase.insert("boomojiChatMsg", null, values);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        // Reached only when the database is not open. The caller gets the same -1 as a failed
        // insert and cannot tell the two apart.
        return -1;
    }

    /**
     * 查询msg_id
     *
     * @param msgId
     * @return
     */
    public synchronized ChatMsg getChatAboutMsgId(String msgId) {
        // A readable database is enough here. With a closed database, chatMsg stays null and is
        // returned as if no row matched.
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        ChatMsg chatMsg = null;

        if (sqLiteDatabase.isOpen()) {

            Cursor cursor = null;
            try {
                // The id is bound through the ? placeholder, not spliced into the SQL text. There
                // is no ORDER BY, so if several rows share this msg_id, SQLite decides the order
                // they come back in.
                cursor = sqLiteDatabase.rawQuery("select * from boomojiChatMsg where " + ChatDao.COLUMN_MSG_ID + " = ? ", new String[]{msgId});

                // Each pass creates a new ChatMsg and overwrites chatMsg. With duplicate ids the
                // caller gets the last row visited; with no match, chatMsg stays null.
                while (cursor.moveToNext()) {
                    chatMsg = new ChatMsg();

                    // Columns are looked up by name, so their order in the table does not matter.
                    // getColumnIndex returns -1 for a name the result set lacks, and the getter
                    // then throws, which escapes after the finally block closes the cursor.
                    String Msg_id = cursor.getString(cursor.getColumnIndex(ChatDao.COLUMN_MSG_ID));
                    int Msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                    String Room_id = cursor.getString(cursor.getColumnIndex("room_id"));
                    String Sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));
                    String Receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));
                    String Sender_username = cursor.getString(cursor.getColumnIndex("sender_username"));
                    String Version = cursor.getString(cursor.getColumnIndex("version"));
                    String Send_time = cursor.getString(cursor.getColumnIndex("send_time"));
                    int Direct = cursor.getInt(cursor.getColumnIndex("direct"));
                    int IsRead = cursor.getInt(cursor.getColumnIndex("isRead"));
                    int Send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                    String Material_name = cursor.getString(cursor.getColumnIndex("material_name"));
                    String Sound_remote_url = cursor.getString(cursor.getColumnIndex("sound_remote_url"));
                    String Sound_local_url = cursor.getString(cursor.getColumnIndex("sound_local_url"));
                    String Greeting_version = cursor.getString(cursor.getColumnIndex("greeting_version"));

                    chatMsg.setMsg_id(Msg_id);
                    chatMsg.setMsg_type(Msg_type);
                    chatMsg.setRoom_id(Room_id);
                    chatMsg.setSender_id(Sender_id);
                    chatMsg.setReceiver_id(Receiver_id);
                    chatMsg.setSender_username(Sender_username);
                    chatMsg.setVersion(Version);
                    chatMsg.setSend_time(Send_time);
                    chatMsg.setDirect(Direct);
                    chatMsg.setIsRead(IsRead);
                    chatMsg.setSend_status(Send_status);
                    chatMsg.setMaterial_name(Material_name);
                    chatMsg.setSound_remote_url(Sound_remote_url);
                    chatMsg.setSound_local_url(Sound_local_url);
                    chatMsg.setGreeting_version(Greeting_version);
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        // Returns null both when nothing matched and when the database was not open.
        return chatMsg;
    }

    /**
     * 按msg_id更新ChatMsg信息
     */
    public synchronized void updateChatMsg(String msg_id, ContentValues values) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            // Writes whatever columns the caller put into values, on every row with this msg_id.
            // The row count is only logged, so a caller cannot tell whether any row matched.
            int update = sqLiteDatabase.update("boomojiChatMsg", values, ChatDao.COLUMN_MSG_ID + " = ? ", new String[]{msg_id});
            LOGUtils.LOGE("更新ChatMsg信息 = " + update + "  msgid    = " + msg_id + "  values = " + values);
        }
    }

    /**
     * 按语音远程url更新ChatMsg信息
     */
    public synchronized void updateChatMsgAboutUrl(String url, ContentValues values) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {

            // Matches on sound_remote_url instead of msg_id, so every message sharing the voice
            // url gets the same values. For example, two messages pointing at one url are both
            // changed by one call.
            int update = sqLiteDatabase.update("boomojiChatMsg", values, "sound_remote_url = ? ", new String[]{url});
            LOGUtils.LOGE("更新ChatMsg信息 = " + update + "  url    = " + url + "  values = " + values);
        }
    }

    /**
     * 按msg_id更新整条ChatMsg
     *
     * @return 更新的行数，失败返回 -1
     */
    public synchronized long updateChatMsg(ChatMsg chatMsg) {
        // Rewrites the whole stored row from the ChatMsg, using its msg_id as the key. Returns -1
        // when the database is not open or the update throws.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            ContentValues values = new ContentValues();
            // msg_id is written back with the same value it is matched on, so the key stays the
            // same while all fourteen other columns are overwritten.
            values.put(ChatDao.COLUMN_MSG_ID, chatMsg.getMsg_id());
            values.put("msg_type", chatMsg.getMsg_type());
            values.put("room_id", chatMsg.getRoom_id());
            values.put("sender_id", chatMsg.getSender_id());
            values.put("receiver_id", chatMsg.getReceiver_id());
            values.put("sender_username", chatMsg.getSender_username());
            values.put("version", chatMsg.getVersion());
            values.put("send_time", chatMsg.getSend_time());
            values.put("direct", chatMsg.getDirect());
            values.put("isRead", chatMsg.getIsRead());
            values.put("send_status", chatMsg.getSend_status());
            values.put("sound_remote_url", chatMsg.getSound_remote_url());
            values.put("sound_local_url", chatMsg.getSound_local_url());
            values.put("material_name", chatMsg.getMaterial_name());
            values.put("greeting_version", chatMsg.getGreeting_version());

            try {
                // The returned count is 0 when no row has this msg_id; nothing is inserted in that
                // case.
                int update = sqLiteDatabase.update("boomojiChatMsg", values, ChatDao.COLUMN_MSG_ID + " = ? ", new String[]{chatMsg.getMsg_id()});
                LOGUtils.LOGE("更新boomoji msg  = " + update + " // chatMsg.getMsg_id()   =   " + chatMsg.getMsg_id() + " // values = " + values);
                return update;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from update is printed and turned into -1, which callers can tell
                // apart from the 0 rows case.
                return -1;
            }
        }
        return -1;
    }

    /**
     * Unlike the other writers, this try also covers getWritableDatabase. A failure to open the
     * database is printed and swallowed, and the caller gets no result either way.
     */
    public synchronized void deleteChatMsgAboutMsgId(String msg_id) {
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            if (sqLiteDatabase.isOpen()) {
                // Removes every row with this msg_id, and the count is only logged.
                int delete = sqLiteDatabase.delete("boomojiChatMsg", ChatDao.COLUMN_MSG_ID + " = ?", new String[]{msg_id});
                LOGUtils.LOGE("删除msgid chat msg表数据 " + delete);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将msg_id对应的消息标记为已读
     *
     * @param msgId msg_id
     * @return 更新的行数
     */
    public synchronized int uploadChatMsgRead(String msgId) {
        // Sets isRead to 1 on every row whose msg_id equals the argument. Returns 0 both when the
        // database is not open and when no row matches.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            ContentValues values = new ContentValues();
            // 1 marks a message as read. queryUnreadChatMsgByRoomId and
            // queryDownloadSuccessAboutBooid both treat 0 as unread, so these values must stay in
            // step.
            values.put("isRead", 1);
            int update = sqLiteDatabase.update("boomojiChatMsg", values, ChatDao.COLUMN_MSG_ID + " = ?", new String[]{msgId});
            Logger.e("更新推荐好友 = " + update + "  msgId = " + msgId + " values = " + values);
            return update;
        }
        return 0;
    }

    /**
     * 查询所有数据
     */
    public synchronized List<ChatMsg> queryAllChatMsg() {
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        // The list is created before the open check, so the caller always gets a list, never null.
        // It is empty when the table has no rows or the database is closed.
        List<ChatMsg> chatMsgs = new ArrayList<>();

        if (sqLiteDatabase.isOpen()) {
            Cursor cursor = null;

            try {

                // Ascending send_time puts the oldest message first. The empty array means the
                // query has no bound parameters.
                cursor = sqLiteDatabase.rawQuery("select * from boomojiChatMsg order by send_time asc ", new String[]{});

                // The count check only decides whether the loop runs. On an empty cursor,
                // moveToNext would also return false at once.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ChatMsg chatMsg = new ChatMsg();


                        String Msg_id = cursor.getString(cursor.getColumnIndex(ChatDao.COLUMN_MSG_ID));
                        int Msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                        String Room_id = cursor.getString(cursor.getColumnIndex("room_id"));
                        String Sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));
                        String Receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));
                        String Sender_username = cursor.getString(cursor.getColumnIndex("sender_username"));
                        String Version = cursor.getString(cursor.getColumnIndex("version"));
                        String Send_time = cursor.getString(cursor.getColumnIndex("send_time"));
                        int Direct = cursor.getInt(cursor.getColumnIndex("direct"));
                        int IsRead = cursor.getInt(cursor.getColumnIndex("isRead"));
                        int Send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                        String Material_name = cursor.getString(cursor.getColumnIndex("material_name"));
                        String Sound_remote_url = cursor.getString(cursor.getColumnIndex("sound_remote_url"));
                        String Sound_local_url = cursor.getString(cursor.getColumnIndex("sound_local_url"));
                        String Greeting_version = cursor.getString(cursor.getColumnIndex("greeting_version"));

                        chatMsg.setMsg_id(Msg_id);
                        chatMsg.setMsg_type(Msg_type);
                        chatMsg.setRoom_id(Room_id);
                        chatMsg.setSender_id(Sender_id);
                        chatMsg.setReceiver_id(Receiver_id);
                        chatMsg.setSender_username(Sender_username);
                        chatMsg.setVersion(Version);
                        chatMsg.setSend_time(Send_time);
                        chatMsg.setDirect(Direct);
                        chatMsg.setIsRead(IsRead);
                        chatMsg.setSend_status(Send_status);
                        chatMsg.setMaterial_name(Material_name);
                        chatMsg.setSound_remote_url(Sound_remote_url);
                        chatMsg.setSound_local_url(Sound_local_url);
                        chatMsg.setGreeting_version(Greeting_version);
                        // Every row in the table becomes one ChatMsg, so the list size equals the
                        // table's row count.
                        chatMsgs.add(chatMsg);

                    }
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return chatMsgs;
    }


    /**
     * query all chatMsg about url, but nohave SoundPath
     *
     * @param remoteUrl remote url
     * @return sender ids
     */
    public synchronized List<String> queryChatMsgAboutUrl(String remoteUrl) {
        // Collects only sender ids, not whole messages, for rows that have this remote url but no
        // local file path yet.
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        List<String> senderIdList = new ArrayList<>();

        if (sqLiteDatabase.isOpen()) {
            Cursor cursor = null;

            try {
                // Only rows whose local path is exactly the empty string match. In SQL a NULL
                // sound_local_url is not equal to '', so rows holding NULL are left out.
                cursor = sqLiteDatabase.rawQuery("select * from " +
                                "boomojiChatMsg" + " where " +
                                "sound_remote_url" + " = ? and " +
                                "sound_local_url" + " = '' " +
                                "order by " + "send_time" + " asc ",
                        new String[]{remoteUrl});

                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // One entry per row, with no de-duplication. A sender with three matching
                        // messages appears three times, in send_time order.
                        String sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));
                        senderIdList.add(sender_id);
                    }
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return senderIdList;
    }


    /**
     * 查询没有本地语音路径的消息
     */
    public synchronized List<ChatMsg> queryChatMsgNoHaveSoundPath() {
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        List<ChatMsg> chatMsgs = new ArrayList<>();

        if (sqLiteDatabase.isOpen()) {
            Cursor cursor = null;
            try {

                // String.format only fills in fixed table and column names, and the empty-string
                // value still goes through the ? binding. Rows with a NULL sound_local_url match
                // neither this query nor queryChatMsgHaveSoundPath, because SQL comparisons with
                // NULL are never true.
                cursor = sqLiteDatabase.rawQuery(String.format("select * from %s  where %s = ? " +
                        " order by %s asc ", "boomojiChatMsg", "sound_local_url", "send_time"), new String[]{""});

                // All columns of each matching row are copied into the returned ChatMsg, oldest
                // first.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ChatMsg chatMsg = new ChatMsg();
                        String Msg_id = cursor.getString(cursor.getColumnIndex(ChatDao.COLUMN_MSG_ID));
                        int Msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                        String Room_id = cursor.getString(cursor.getColumnIndex("room_id"));
                        String Sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));
                        String Receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));
                        String Sender_username = cursor.getString(cursor.getColumnIndex("sender_username"));
                        String Version = cursor.getString(cursor.getColumnIndex("version"));
                        String Send_time = cursor.getString(cursor.getColumnIndex("send_time"));
                        int Direct = cursor.getInt(cursor.getColumnIndex("direct"));
                        int IsRead = cursor.getInt(cursor.getColumnIndex("isRead"));
                        int Send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                        String Material_name = cursor.getString(cursor.getColumnIndex("material_name"));
                        String Sound_remote_url = cursor.getString(cursor.getColumnIndex("sound_remote_url"));
                        String Sound_local_url = cursor.getString(cursor.getColumnIndex("sound_local_url"));
                        String Greeting_version = cursor.getString(cursor.getColumnIndex("greeting_version"));

                        chatMsg.setMsg_id(Msg_id);
                        chatMsg.setMsg_type(Msg_type);
                        chatMsg.setRoom_id(Room_id);
                        chatMsg.setSender_id(Sender_id);
                        chatMsg.setReceiver_id(Receiver_id);
                        chatMsg.setSender_username(Sender_username);
                        chatMsg.setVersion(Version);
                        chatMsg.setSend_time(Send_time);
                        chatMsg.setDirect(Direct);
                        chatMsg.setIsRead(IsRead);
                        chatMsg.setSend_status(Send_status);
                        chatMsg.setMaterial_name(Material_name);
                        chatMsg.setSound_remote_url(Sound_remote_url);
                        chatMsg.setSound_local_url(Sound_local_url);
                        chatMsg.setGreeting_version(Greeting_version);
                        chatMsgs.add(chatMsg);
                    }
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return chatMsgs;
    }

    /**
     * query all unread chatMsg about booid and success , by send time asc.
     *
     * @param booid booid
     * @return
     */
    public synchronized List<ChatMsg> queryDownloadSuccessAboutBooid(String booid) {
        // Returns this sender's unread messages whose voice has a local path, oldest first. The
        // read filter runs in Java after the query.
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        List<ChatMsg> chatMsgs = new ArrayList<>();

        if (sqLiteDatabase.isOpen()) {
            Cursor cursor = null;

            try {
                // The SQL only requires the sender id to match and the local path to be non-empty.
                // isRead is not part of the WHERE clause, so read rows are also fetched and built.
                cursor = sqLiteDatabase.rawQuery(String.format("select * from %s  where %s = ? and %s != ?  order by %s asc ", "boomojiChatMsg", "sender_id", "sound_local_url", "send_time"), new String[]{booid, ""});

                if (cursor.getCount() > 0) {

                    while (cursor.moveToNext()) {
                        ChatMsg chatMsg = new ChatMsg();

                        String Msg_id = cursor.getString(cursor.getColumnIndex(ChatDao.COLUMN_MSG_ID));
                        int Msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                        String Room_id = cursor.getString(cursor.getColumnIndex("room_id"));
                        String Sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));
                        String Receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));
                        String Sender_username = cursor.getString(cursor.getColumnIndex("sender_username"));
                        String Version = cursor.getString(cursor.getColumnIndex("version"));
                        String Send_time = cursor.getString(cursor.getColumnIndex("send_time"));
                        int Direct = cursor.getInt(cursor.getColumnIndex("direct"));
                        int IsRead = cursor.getInt(cursor.getColumnIndex("isRead"));
                        int Send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                        String Material_name = cursor.getString(cursor.getColumnIndex("material_name"));
                        String Sound_remote_url = cursor.getString(cursor.getColumnIndex("sound_remote_url"));
                        String Sound_local_url = cursor.getString(cursor.getColumnIndex("sound_local_url"));
                        String Greeting_version = cursor.getString(cursor.getColumnIndex("greeting_version"));

                        chatMsg.setMsg_id(Msg_id);
                        chatMsg.setMsg_type(Msg_type);
                        chatMsg.setRoom_id(Room_id);
                        chatMsg.setSender_id(Sender_id);
                        chatMsg.setReceiver_id(Receiver_id);
                        chatMsg.setSender_username(Sender_username);
                        chatMsg.setVersion(Version);
                        chatMsg.setSend_time(Send_time);
                        chatMsg.setDirect(Direct);
                        chatMsg.setIsRead(IsRead);
                        chatMsg.setSend_status(Send_status);
                        chatMsg.setMaterial_name(Material_name);
                        chatMsg.setSound_remote_url(Sound_remote_url);
                        chatMsg.setSound_local_url(Sound_local_url);
                        chatMsg.setGreeting_version(Greeting_version);
                        // Only rows with isRead 0 are kept. For example, matching rows with isRead
                        // 0, 1, 0 give a list of two messages in send_time order, while the read
                        // row is built and then dropped.
                        if (IsRead == 0) {
                            chatMsgs.add(chatMsg);
                        }
                    }
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return chatMsgs;
    }

    /**
     * query all chatMsg about booid and success , by send time asc.
     *
     * @param booid booid
     * @return
     */
    public synchronized List<ChatMsg> queryDownloadSuccessReplayAboutBooid(String booid) {
        // Same selection as queryDownloadSuccessAboutBooid, but without the read filter. Read and
        // unread messages from this sender both come back.
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        List<ChatMsg> chatMsgs = new ArrayList<>();

        if (sqLiteDatabase.isOpen()) {
            Cursor cursor = null;

            try {
                // Identical SQL and parameters to the unread variant. The only difference between
                // the two methods is the missing isRead check in the loop.
                cursor = sqLiteDatabase.rawQuery(String.format("select * from %s  where %s = ? and %s != ?  order by %s asc ", "boomojiChatMsg", "sender_id", "sound_local_url", "send_time"), new String[]{booid, ""});

                if (cursor.getCount() > 0) {

                    while (cursor.moveToNext()) {
                        ChatMsg chatMsg = new ChatMsg();
                        String Msg_id = cursor.getString(cursor.getColumnIndex(ChatDao.COLUMN_MSG_ID));
                        int Msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                        String Room_id = cursor.getString(cursor.getColumnIndex("room_id"));
                        String Sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));
                        String Receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));
                        String Sender_username = cursor.getString(cursor.getColumnIndex("sender_username"));
                        String Version = cursor.getString(cursor.getColumnIndex("version"));
                        String Send_time = cursor.getString(cursor.getColumnIndex("send_time"));
                        int Direct = cursor.getInt(cursor.getColumnIndex("direct"));
                        int IsRead = cursor.getInt(cursor.getColumnIndex("isRead"));
                        int Send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                        String Material_name = cursor.getString(cursor.getColumnIndex("material_name"));
                        String Sound_remote_url = cursor.getString(cursor.getColumnIndex("sound_remote_url"));
                        String Sound_local_url = cursor.getString(cursor.getColumnIndex("sound_local_url"));
                        String Greeting_version = cursor.getString(cursor.getColumnIndex("greeting_version"));

                        chatMsg.setMsg_id(Msg_id);
                        chatMsg.setMsg_type(Msg_type);
                        chatMsg.setRoom_id(Room_id);
                        chatMsg.setSender_id(Sender_id);
                        chatMsg.setReceiver_id(Receiver_id);
                        chatMsg.setSender_username(Sender_username);
                        chatMsg.setVersion(Version);
                        chatMsg.setSend_time(Send_time);
                        chatMsg.setDirect(Direct);
                        chatMsg.setIsRead(IsRead);
                        chatMsg.setSend_status(Send_status);
                        chatMsg.setMaterial_name(Material_name);
                        chatMsg.setSound_remote_url(Sound_remote_url);
                        chatMsg.setSound_local_url(Sound_local_url);
                        chatMsg.setGreeting_version(Greeting_version);
                        // Each matching row is added, whatever its isRead value.
                        chatMsgs.add(chatMsg);
                    }
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return chatMsgs;
    }

    /**
     * 查询有本地语音路径的消息
     */
    public synchronized List<ChatMsg> queryChatMsgHaveSoundPath() {
        // Returns every message whose local voice path is a non-empty string, oldest first, across
        // all senders and rooms.
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        List<ChatMsg> chatMsgs = new ArrayList<>();

        if (sqLiteDatabase.isOpen()) {
            Cursor cursor = null;
            try {

                // This is the counterpart of queryChatMsgNoHaveSoundPath. Together the two cover
                // every row whose path is not NULL.
                cursor = sqLiteDatabase.rawQuery(String.format("select * from %s  where %s != ? " +
                        " order by %s asc ", "boomojiChatMsg", "sound_local_url", "send_time"), new String[]{""});

                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        ChatMsg chatMsg = new ChatMsg();

                        String Msg_id = cursor.getString(cursor.getColumnIndex(ChatDao.COLUMN_MSG_ID));
                        int Msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                        String Room_id = cursor.getString(cursor.getColumnIndex("room_id"));
                        String Sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));
                        String Receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));
                        String Sender_username = cursor.getString(cursor.getColumnIndex("sender_username"));
                        String Version = cursor.getString(cursor.getColumnIndex("version"));
                        String Send_time = cursor.getString(cursor.getColumnIndex("send_time"));
                        int Direct = cursor.getInt(cursor.getColumnIndex("direct"));
                        int IsRead = cursor.getInt(cursor.getColumnIndex("isRead"));
                        int Send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                        String Material_name = cursor.getString(cursor.getColumnIndex("material_name"));
                        String Sound_remote_url = cursor.getString(cursor.getColumnIndex("sound_remote_url"));
                        String Sound_local_url = cursor.getString(cursor.getColumnIndex("sound_local_url"));
                        String Greeting_version = cursor.getString(cursor.getColumnIndex("greeting_version"));

                        chatMsg.setMsg_id(Msg_id);
                        chatMsg.setMsg_type(Msg_type);
                        chatMsg.setRoom_id(Room_id);
                        chatMsg.setSender_id(Sender_id);
                        chatMsg.setReceiver_id(Receiver_id);
                        chatMsg.setSender_username(Sender_username);
                        chatMsg.setVersion(Version);
                        chatMsg.setSend_time(Send_time);
                        chatMsg.setDirect(Direct);
                        chatMsg.setIsRead(IsRead);
                        chatMsg.setSend_status(Send_status);
                        chatMsg.setMaterial_name(Material_name);
                        chatMsg.setSound_remote_url(Sound_remote_url);
                        chatMsg.setSound_local_url(Sound_local_url);
                        chatMsg.setGreeting_version(Greeting_version);
                        chatMsgs.add(chatMsg);
                    }
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return chatMsgs;
    }

    /**
     * 查询房间内最新的一条消息
     *
     * @param room_id 房间id
     * @return 没有消息时返回 null
     */
    public synchronized ChatMsg queryChatLastMsgByRoomId(String room_id) {
        // Returns the newest message of one room, or null when the room has no rows or the
        // database is not open.
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        ChatMsg chatMsg = null;

        if (sqLiteDatabase.isOpen()) {
            Cursor cursor = null;
            try {

                // Descending send_time puts the newest row first, and only that row is read. If
                // several rows share the top send_time, SQLite decides which one comes first.
                cursor = sqLiteDatabase.rawQuery(String.format("select * from %s where %s = ? order by %s desc ", "boomojiChatMsg", "room_id", "send_time"), new String[]{room_id});

                // With no rows for the room the branch is skipped and the method returns null, not
                // an empty ChatMsg.
                if (cursor.getCount() > 0) {
                    // moveToFirst is required because a new cursor sits before the first row.
                    // Reading columns without it would throw.
                    cursor.moveToFirst();
                    chatMsg = new ChatMsg();

                    String Msg_id = cursor.getString(cursor.getColumnIndex(ChatDao.COLUMN_MSG_ID));
                    int Msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
                    String Room_id = cursor.getString(cursor.getColumnIndex("room_id"));
                    String Sender_id = cursor.getString(cursor.getColumnIndex("sender_id"));
                    String Receiver_id = cursor.getString(cursor.getColumnIndex("receiver_id"));
                    String Sender_username = cursor.getString(cursor.getColumnIndex("sender_username"));
                    String Version = cursor.getString(cursor.getColumnIndex("version"));
                    String Send_time = cursor.getString(cursor.getColumnIndex("send_time"));
                    int Direct = cursor.getInt(cursor.getColumnIndex("direct"));
                    int IsRead = cursor.getInt(cursor.getColumnIndex("isRead"));
                    int Send_status = cursor.getInt(cursor.getColumnIndex("send_status"));
                    String Material_name = cursor.getString(cursor.getColumnIndex("material_name"));
                    String Sound_remote_url = cursor.getString(cursor.getColumnIndex("sound_remote_url"));
                    String Sound_local_url = cursor.getString(cursor.getColumnIndex("sound_local_url"));
                    String Greeting_version = cursor.getString(cursor.getColumnIndex("greeting_version"));

                    chatMsg.setMsg_id(Msg_id);
                    chatMsg.setMsg_type(Msg_type);
                    chatMsg.setRoom_id(Room_id);
                    chatMsg.setSender_id(Sender_id);
                    chatMsg.setReceiver_id(Receiver_id);
                    chatMsg.setSender_username(Sender_username);
                    chatMsg.setVersion(Version);
                    chatMsg.setSend_time(Send_time);
                    chatMsg.setDirect(Direct);
                    chatMsg.setIsRead(IsRead);
                    chatMsg.setSend_status(Send_status);
                    chatMsg.setMaterial_name(Material_name);
                    chatMsg.setSound_remote_url(Sound_remote_url);
                    chatMsg.setSound_local_url(Sound_local_url);
                    chatMsg.setGreeting_version(Greeting_version);
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return chatMsg;
    }

    /**
     * 查询未读ChatMsg
     * 此时过滤了已读 和 删除的数据
     *
     * @param room_id 房间id
     * @return 未读数量
     */
    public synchronized int queryUnreadChatMsgByRoomId(String room_id) {
        // Counts unread messages in a room without loading them. The result is 0 when the database
        // is not open.
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

        int counts = 0;

        if (sqLiteDatabase.isOpen()) {
            Cursor cursor = null;
            try {
                // The count is done in SQL and also requires is_delete to be 0. No method in this
                // class writes is_delete, so that column's values come from outside these writers.
                cursor = sqLiteDatabase.rawQuery(String.format("select count(*) as counts from %s where %s = ? and isRead == 0 and is_delete == 0", "boomojiChatMsg", "room_id"), new String[]{room_id});

                // count(*) always yields exactly one row, even when nothing matches. In that case
                // counts is read as 0 from that row.
                if (cursor.getCount() > 0) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // The count is read through its alias counts, which is set in the SELECT
                        // above.
                        counts = cursor.getInt(cursor.getColumnIndex("counts"));
                    }
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return counts;
    }

    /**
     * Removes every message of the room in one statement. The deleted count is only logged and the
     * caller gets nothing back.
     */
    public synchronized void deleteChatMsg(String room_id) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            // Unlike deleteChatMsgAboutMsgId, there is no try here, so an exception from getting
            // the database or deleting reaches the caller.
            int delete = sqLiteDatabase.delete("boomojiChatMsg", "room_id = ?", new String[]{room_id});
            LOGUtils.LOGE("删除要求视频: " + delete);
        }
    }
}
