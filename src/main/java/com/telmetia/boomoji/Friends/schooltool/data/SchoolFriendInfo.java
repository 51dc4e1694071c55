package com.telmetia.boomoji.Friends.schooltool.data;

import com.telmetia.boomoji.Friends.service.model.BjStreaksBean;
import com.telmetia.boomoji.Friends.service.model.MojiBean;

import java.util.List;

/**
 * The profiles of a set of users (by booid) as the server returns them for suggestions and bumps.
 */
public class SchoolFriendInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String booid;
        private String username;
        private String nickname;
        private String remarkName;
        private String avatar;
        private String sex;
        private String bio;
        private String newSchooleId;
        private String newSchoolName;
        private String newSchoolGrandYear;
        private boolean inMyContacts;
        private boolean beInContacts;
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
    }
}
