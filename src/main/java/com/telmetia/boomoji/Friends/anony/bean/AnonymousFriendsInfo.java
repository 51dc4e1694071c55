/*
 * Plain getters and setters hold a crush summary. data wraps the liked contacts, the crushes left
 * and how many users crush on this one. Nothing is computed here: each value is whatever its
 * setter last received, and an unset list stays null rather than empty.
 */
package com.telmetia.boomoji.Friends.anony.bean;

import java.util.List;

/**
 * The user's crushes: the contacts crushed on (likes; crush is true when that contact crushes
 * back), the crushes left and how many crush on the user (beliked).
 */
public class AnonymousFriendsInfo {
    /**
     * Null until setData is called, so callers reach likes, left and beliked only after checking
     * it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * One entry per contact, keyed by phone and mcc. It is null, not an empty list, when never
         * set.
         */
        private List<LikesBean> likes;
        private int left;
        private int beliked;

        public List<LikesBean> getLikes() {
            return likes;
        }

        public void setLikes(List<LikesBean> likes) {
            this.likes = likes;
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getBeliked() {
            return beliked;
        }

        public void setBeliked(int beliked) {
            this.beliked = beliked;
        }

        public static class LikesBean {
            private String phone;
            private String mcc;
            private boolean crush;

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

            public boolean isCrush() {
                return crush;
            }

            public void setCrush(boolean crush) {
                this.crush = crush;
            }
        }
    }
}
