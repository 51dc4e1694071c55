/*
 * Plain ObjectBox entity whose fields are private, so ObjectBox reaches them through the getter
 * and setter each one has; the accessors only store and return values, with no checks or derived
 * data.
 */
package com.telmetia.boomoji.greeting.creation.main.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * An activity (活动信息), stored through ActivityModelCursor.
 */
@Entity
public class ActivityModel {
    /**
     * ObjectBox key: putting an object whose id is 0 assigns a new id; any other id overwrites
     * that record.
     */
    @Id
    private long id;
    private String uid;
    private String name;
    private long updateTime;
    private long createTime;
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
