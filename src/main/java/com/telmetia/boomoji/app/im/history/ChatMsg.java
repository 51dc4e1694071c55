/*
 * Plain carrier for one row of the chat table. Every field mirrors the column of the same name
 * except the row id and is_delete, and it is read and written only through its getters and
 * setters, which do no checks. A new ChatMsg has null in every string and 0 in every int, which
 * matches the table's defaults for the integer flags.
 */
package com.telmetia.boomoji.app.im.history;

/**
 * One greeting message of the chat table (ChatDBManager): who sent it to whom in which room, when,
 * its direction, read and send state, the greeting's resource name and version, and its voice
 * (remote url and, once downloaded, local path).
 */
public class ChatMsg {

    /**
     * The message's text id, separate from the table's autoincrement id.
     */
    private String msg_id;
    private int msg_type;
    private String room_id;
    private String sender_id;
    private String receiver_id;
    private String sender_username;
    private String version;
    /**
     * Kept as text, like its column, so no time parsing happens here.
     */
    private String send_time;
    /**
     * direct, isRead and send_status are plain ints whose meaning comes from the code that fills
     * them; 0 matches the column default.
     */
    private int direct;
    private int isRead;
    private int send_status;
    private String sound_remote_url;
    private String sound_local_url;
    private String material_name;
    /**
     * Separate from version, and each comes from its own column.
     */
    private String greeting_version;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getSender_username() {
        return sender_username;
    }

    public void setSender_username(String sender_username) {
        this.sender_username = sender_username;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getSend_status() {
        return send_status;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public String getSound_remote_url() {
        return sound_remote_url;
    }

    public void setSound_remote_url(String sound_remote_url) {
        this.sound_remote_url = sound_remote_url;
    }

    public String getSound_local_url() {
        return sound_local_url;
    }

    public void setSound_local_url(String sound_local_url) {
        this.sound_local_url = sound_local_url;
    }

    public String getMaterial_name() {
        return material_name;
    }

    public void setMaterial_name(String material_name) {
        this.material_name = material_name;
    }

    public String getGreeting_version() {
        return greeting_version;
    }

    public void setGreeting_version(String greeting_version) {
        this.greeting_version = greeting_version;
    }
}
