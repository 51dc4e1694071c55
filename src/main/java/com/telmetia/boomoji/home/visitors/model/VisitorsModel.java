/*
 * Bean for the data of an access answer; total defaults to 0 when absent.
 */
package com.telmetia.boomoji.home.visitors.model;

/**
 * The answer to a recorded visit: the home's total visits after it.
 */
public class VisitorsModel {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
