/*
 * Plain holder that a JSON converter fills from the catalogue answer. It has a top-level code and
 * a data list of groups, each group a type with its ProfileModel list. Nothing here checks code or
 * data, and each getter returns exactly what was set, or null for a list that was never set.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto.service;

import java.util.List;

/**
 * The profile photo catalogue answer: {"code":200,"data":[{"type":..,"info":[ProfileModel]}]}.
 */
public class SelfieInfo {
    /**
     * An int field, so it reads 0 when never set.
     */
    private int code;
    private List<Info> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Info> getData() {
        return data;
    }

    public void setData(List<Info> data) {
        this.data = data;
    }

    /**
     * One group: its type and its profile photos.
     */
    public static class Info {
        private String type;
        private List<ProfileModel> info;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ProfileModel> getInfo() {
            return info;
        }

        public void setInfo(List<ProfileModel> info) {
            this.info = info;
        }
    }
}
