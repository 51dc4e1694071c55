/*
 * Maps the suggestion response onto three levels: the outer code and data, an inner data list, and
 * one SuggestionBean per suggested user.
 */
package com.telmetia.boomoji.Friends.schooltool.bean;

import java.util.List;

/**
 * The friend suggestions of the signed-in user: {"code":..,"data":{"data":[{boo_id, type, count}]}},
 * type being the reason of the suggestion (FriendsSchoolBean).
 */
public class SuggestionFriendBean {
    /**
     * code is a plain int that reads 0 when absent.
     */
    private int code;
    /**
     * data and its inner list are null until set, so a reader must check both before iterating.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<SuggestionBean> data;

        public List<SuggestionBean> getData() {
            return data;
        }

        public void setData(List<SuggestionBean> data) {
            this.data = data;
        }
    }

    public static class SuggestionBean {
        private String boo_id;
        /**
         * type is kept as an int; its values are not checked here.
         */
        private int type;
        /**
         * count is an int carried with each suggestion and stored unchecked.
         */
        private int count;

        public String getBoo_id() {
            return boo_id;
        }

        public void setBoo_id(String boo_id) {
            this.boo_id = boo_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
