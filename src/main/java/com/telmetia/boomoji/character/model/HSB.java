/*
 * A plain bean with no @JSONField names, so a JSON mapper fills each value through its setter by
 * property name; that is why the property names must stay h, s, b, wb and uid.
 */
package com.telmetia.boomoji.character.model;

/**
 * One colour of a catalogue colour list (JSON keys h, s, b, wb): hue in degrees, saturation and
 * brightness in percent, and wb, the brightness range the slider may move either way (0 = none).
 * uid is the subtype the colour belongs to.
 */
public class HSB {
    private int h;
    private int s;
    private int b;
    /**
     * For example, b 50 with wb 10 lets brightness move from 40 to 60, while wb 0 keeps it at 50.
     */
    private int wb;
    private String uid;

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getWb() {
        return wb;
    }

    public void setWb(int wb) {
        this.wb = wb;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
