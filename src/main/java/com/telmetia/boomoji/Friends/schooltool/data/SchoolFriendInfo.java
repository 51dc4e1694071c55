/*
 * Wraps a list of user profiles in a data field. Each DataBean holds one user's identity, school
 * fields, two contact flags and two nested beans, all reached through plain getters and setters.
 */
package com.telmetia.boomoji.Friends.schooltool.data;

import com.telmetia.boomoji.Friends.service.model.BjStreaksBean;
import com.telmetia.boomoji.Friends.service.model.MojiBean;

import java.util.List;

/**
 * The profiles of a set of users (by booid) as the server returns them for suggestions and bumps.
 */
public class SchoolFriendInfo {
    /**
     * Null until set, so an empty list and a missing one are different cases for a reader.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static so it can be made without an outer SchoolFriendInfo. All String fields are null until
     * set, unlike the beans that start theirs as empty strings.
     */
    public static class DataBean {
        private String booid;
        private String username;
        private String nickname;
        private String remarkName;
        private String avatar;
        /**
         * sex is a String rather than a number or enum, so any text is stored.
         */
        private String sex;
        private String bio;
        /**
         * newSchooleId and newSchoolName are Strings; in contact rows, FriendsSchoolBean uses
         * fields of the same names for the phone and mcc.
         */
        private String newSchooleId;
        private String newSchoolName;
        /**
         * newSchoolGrandYear is kept as a String too, with no format check.
         */
        private String newSchoolGrandYear;
        /**
         * inMyContacts and beInContacts are separate flags that each read false until set; setting
         * one leaves the other unchanged.
         */
        private boolean inMyContacts;
        private boolean beInContacts;
        /**
         * moji and bj_streaks are nested beans that stay null until set, so readers must check
         * them.
         */
        private MojiBean moji;
        private BjStreaksBean bj_streaks;

        public String getBooid() {
            return booid;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getBio() {
            return bio;
        }

        public String getNewSchooleId() {
            return newSchooleId;
        }

        public String getNewSchoolName() {
            return newSchoolName;
        }

        public String getNewSchoolGrandYear() {
            return newSchoolGrandYear;
        }

        public boolean isInMyContacts() {
            return inMyContacts;
        }

        public boolean isBeInContacts() {
            return beInContacts;
        }

        public MojiBean getMoji() {
            return moji;
        }

        public BjStreaksBean getBj_streaks() {
            return bj_streaks;
        }
        /**
         * The setters follow the getters and store each value as given, null included.
         */
        public void setBooid(String booid) {
            this.booid = booid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        public void setNewSchooleId(String newSchooleId) {
            this.newSchooleId = newSchooleId;
        }

        public void setNewSchoolName(String newSchoolName) {
            this.newSchoolName = newSchoolName;
        }

        public void setNewSchoolGrandYear(String newSchoolGrandYear) {
            this.newSchoolGrandYear = newSchoolGrandYear;
        }

        public void setInMyContacts(boolean inMyContacts) {
            this.inMyContacts = inMyContacts;
        }

        public void setBeInContacts(boolean beInContacts) {
            this.beInContacts = beInContacts;
        }

        public void setMoji(MojiBean moji) {
            this.moji = moji;
        }

        public void setBj_streaks(BjStreaksBean bj_streaks) {
            this.bj_streaks = bj_streaks;
        }
    }
}
