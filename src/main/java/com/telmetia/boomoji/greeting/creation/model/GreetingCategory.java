/*
 * Plain ObjectBox entity whose fields are private, so ObjectBox reaches them through the one
 * getter and setter each has; the accessors do no checking, and the int fields read 0 until set.
 */
package com.telmetia.boomoji.greeting.creation.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A greeting category (礼物分类), stored through GreetingCategoryCursor.
 */
@Entity
public class GreetingCategory {
    /**
     * ObjectBox key: a record put with id 0 gets a newly assigned id, and any other id overwrites
     * that record.
     */
    @Id
    private long id;
    private String name;
    private int categoryType;
    private String activityName;
    private String activityId;
    private int gender;
    private String uid;
    private int order;
    private String extraInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
