/*
 * Keeps one request or relation with another user as fields, each with a getter and setter, and no
 * logic. Strings start as "", time and deleteTime at 0, every boolean as false, is_boomoji at 0,
 * moji as a fresh MojiBean and status at ADD. A new message therefore reads as a user who can be
 * added and has not been deleted. The nested enum lists the five states, and because the table
 * keeps their ordinals, their order is part of the stored data.
 */
package com.telmetia.boomoji.Friends.service.model;

/**
 * A friend request or relation ("invite message") with another user, as the message table keeps it.
 * status is stored as the ordinal of InviteMesageStatus; msg_time is the server's time of the
 * message and deleteTime the local time the user deleted it (0 while not deleted).
 */
public class InviteMessage {
    private String from = "";
    private String username = "";
    private String nickname = "";
    private String booid = "";
    private String avatar = "";
    private String booname = "";
    private String remarkName = "";
    private String reason = "";
    /**
     * A long, unlike msg_time, which stays the string received; the two are set separately and
     * nothing here keeps them in step.
     */
    private long time;
    private String msg_time = "";
    private long deleteTime;
    /**
     * Starting at ADD, the first constant (ordinal 0), means a message whose status is never set
     * offers the add action.
     */
    private InviteMesageStatus status = InviteMesageStatus.ADD;
    /**
     * These flags start false and each is set on its own; no setter here changes another, so for
     * example friend and deleted can both be true if a caller sets them so.
     */
    private boolean inMyContacts;
    private boolean beInContacts;
    private boolean is_active;
    private boolean followed;
    private boolean follower;
    private boolean deleted;
    private boolean beDeleted;
    private boolean friend;
    /**
     * Profile strings are kept as received; birthday is not parsed, and an unset one is "".
     */
    private String sex = "";
    private String bio = "";
    private String birthday = "";
    private String new_school_name = "";
    private String newSchooleId = "";
    private String newSchoolGrandYear = "";
    /**
     * phone and mcc are separate fields; nothing here joins them into one number.
     */
    private String phone = "";
    private String mcc = "";
    /**
     * Set by the caller; this class does not derive the letter from any name.
     */
    private String letter = "";
    private int is_boomoji;
    /**
     * Each message gets its own MojiBean; getMoji returns that object, so edits to it change this
     * message.
     */
    private MojiBean moji = new MojiBean();

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBooname() {
        return booname;
    }

    public void setBooname(String booname) {
        this.booname = booname;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    /**
     * Stores the value as given; no rule here limits which state may follow which, so for example
     * ADDED can go back to ADD.
     */
    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }

    public boolean isInMyContacts() {
        return inMyContacts;
    }

    public void setInMyContacts(boolean inMyContacts) {
        this.inMyContacts = inMyContacts;
    }

    public boolean isBeInContacts() {
        return beInContacts;
    }

    public void setBeInContacts(boolean beInContacts) {
        this.beInContacts = beInContacts;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isFollower() {
        return follower;
    }

    public void setFollower(boolean follower) {
        this.follower = follower;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isBeDeleted() {
        return beDeleted;
    }

    public void setBeDeleted(boolean beDeleted) {
        this.beDeleted = beDeleted;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNew_school_name() {
        return new_school_name;
    }

    public void setNew_school_name(String new_school_name) {
        this.new_school_name = new_school_name;
    }

    public String getNewSchooleId() {
        return newSchooleId;
    }

    public void setNewSchooleId(String newSchooleId) {
        this.newSchooleId = newSchooleId;
    }

    public String getNewSchoolGrandYear() {
        return newSchoolGrandYear;
    }

    public void setNewSchoolGrandYear(String newSchoolGrandYear) {
        this.newSchoolGrandYear = newSchoolGrandYear;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getIs_boomoji() {
        return is_boomoji;
    }

    public void setIs_boomoji(int is_boomoji) {
        this.is_boomoji = is_boomoji;
    }

    public MojiBean getMoji() {
        return moji;
    }

    public void setMoji(MojiBean moji) {
        this.moji = moji;
    }

    /**
     * Ordinals follow the order below: ADD 0, ADDED 1, VERIFYING 2, ACCEPT 3, READD 4. A stored 2
     * reads back as VERIFYING, so moving a constant or inserting one before the end would change
     * what saved rows mean; new states go at the end.
     */
    public enum InviteMesageStatus {
        /** not in a relation: can be added */
        ADD,
        /** friends */
        ADDED,
        /** a request sent, waiting for the other side */
        VERIFYING,
        /** the other side asks to be added: can be accepted */
        ACCEPT,
        /** deleted before: can be added again */
        READD
    }
}
