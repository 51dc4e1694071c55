/*
 * Three text fields with plain getters and setters; unlike the other models here, each starts as
 * null, so a getter returns null until its setter has run.
 */
package com.telmetia.boomoji.Friends.service.model;

/**
 * One country of assets/mcc.json: its name, short name and calling code (same data as user.code.Mcc).
 */
public class Mcc {
    private String name;
    private String shortname;
    private String mcc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }
}
