/*
 * Stores a product as an ObjectBox entity with a resource name, an int type, a version and a
 * gender. ProductModel_ describes these properties and ProductModelCursor writes them, so both
 * must change along with any field here.
 */
package com.telmetia.boomoji.home.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A product (产品表), stored through ProductModelCursor.
 */
@Entity
public class ProductModel {
    /**
     * An id of 0 marks a new record; the cursor's put returns the assigned id and writes it back
     * here.
     */
    @Id
    private long id;
    private String resName;
    private int resType;
    private String resVersion;
    private String gender;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getResVersion() {
        return resVersion;
    }

    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
