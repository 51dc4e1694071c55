/*
 * Three int counters for the crush list header, stored and returned exactly as given. Nothing ties
 * total to beLike or left, so a caller that changes one count must set the others itself.
 */
package com.telmetia.boomoji.Friends.anony.bean;

/**
 * The counts shown at the top of the crush list: how many crush on the user, how many crushes the
 * user has left and how many were sent.
 */
public class ContactsInfo {
    private int beLike;
    private int left;
    private int total;

    public int getBeLike() {
        return beLike;
    }

    public void setBeLike(int beLike) {
        this.beLike = beLike;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
