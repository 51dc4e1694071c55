/*
 * Holds one contact row as plain fields, each with a getter and setter, and no logic. Strings
 * start as "", ints at 0, booleans as false and the two nested objects as fresh instances, so a
 * user made by either constructor reads with no nulls. The extra constructor sets username and
 * leaves everything else at those defaults. Getters return the stored objects themselves, so code
 * that edits getMoji() or getBjStreaksBean() edits this user.
 */
package com.telmetia.boomoji.Friends.service.model;

/**
 * A contact (friend) as the contact table stores it: names, avatar, flags of the friendship, profile
 * fields, and the nested avatar images (getMoji()) and streak counts (getBjStreaksBean()).
 */
public class EaseUser {
    private String username = "";
    private String nickname = "";
    private String booid = "";
    private String avatar = "";
    private String booname = "";
    private String remarkName = "";
    /**
     * These int fields start at 0; they are stored and returned as given, with no range check.
     */
    private int haveMsg;
    private int is_boo;
    private int reMsgNumber;
    private int userType;
    private int isFriend;
    private int is_new_friend;
    private int isJsonChange;
    /**
     * Both times are kept as the strings received and never parsed here, so any comparison is up
     * to the caller; an unset time is "".
     */
    private String last_msg_time = "";
    private String is_boomoji_greating_lasttime = "";
    /**
     * Two separate flags, each false by default and set on its own; neither setter touches the
     * other.
     */
    private boolean inMyContacts;
    private boolean beInContacts;
    /**
     * The profile fields start as "", so a user with no school or birthday reads as an empty value
     * rather than null.
     */
    private String schoolId = "";
    private String newSchoolGrandYear = "";
    private String sex = "";
    private String schoolName = "";
    private String signature = "";
    private String birthday = "";
    /**
     * Created per instance, so each user has its own MojiBean and BjStreaksBean; calling setMoji
     * or setBjStreaksBean with null would replace them with null.
     */
    private MojiBean moji = new MojiBean();
    private BjStreaksBean bjStreaksBean = new BjStreaksBean();

    /** For fastjson, which fills the fields through the setters (DeleteFriendActivity reads it so). */
    public EaseUser() {
    }

    /**
     * Only username is set; booid and every other field keep their defaults, so a user built this
     * way has an empty booid.
     */
    public EaseUser(String username) {
        this.username = username;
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

    public int getHaveMsg() {
        return haveMsg;
    }

    public void setHaveMsg(int haveMsg) {
        this.haveMsg = haveMsg;
    }

    public int getIs_boo() {
        return is_boo;
    }

    public void setIs_boo(int is_boo) {
        this.is_boo = is_boo;
    }

    public int getReMsgNumber() {
        return reMsgNumber;
    }

    public void setReMsgNumber(int reMsgNumber) {
        this.reMsgNumber = reMsgNumber;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public int getIs_new_friend() {
        return is_new_friend;
    }

    public void setIs_new_friend(int is_new_friend) {
        this.is_new_friend = is_new_friend;
    }

    public int getIsJsonChange() {
        return isJsonChange;
    }

    public void setIsJsonChange(int isJsonChange) {
        this.isJsonChange = isJsonChange;
    }

    public String getLast_msg_time() {
        return last_msg_time;
    }

    public void setLast_msg_time(String last_msg_time) {
        this.last_msg_time = last_msg_time;
    }

    public String getIs_boomoji_greating_lasttime() {
        return is_boomoji_greating_lasttime;
    }

    public void setIs_boomoji_greating_lasttime(String is_boomoji_greating_lasttime) {
        this.is_boomoji_greating_lasttime = is_boomoji_greating_lasttime;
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

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getNewSchoolGrandYear() {
        return newSchoolGrandYear;
    }

    public void setNewSchoolGrandYear(String newSchoolGrandYear) {
        this.newSchoolGrandYear = newSchoolGrandYear;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public MojiBean getMoji() {
        return moji;
    }

    /**
     * Stores the given object itself, so later changes the caller makes to it show in this user.
     */
    public void setMoji(MojiBean moji) {
        this.moji = moji;
    }

    public BjStreaksBean getBjStreaksBean() {
        return bjStreaksBean;
    }

    public void setBjStreaksBean(BjStreaksBean bjStreaksBean) {
        this.bjStreaksBean = bjStreaksBean;
    }
}
