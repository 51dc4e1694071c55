/*
 * Wraps an int type; isFinishSub is true only for 1, so 2 and any other value read as not
 * finished.
 */
package com.telmetia.boomoji.subscription.discount;

/**
 * Posted by the offer and paywall screens: type 1 after the offer was bought, so the paywall
 * below closes too; type 2 when a screen is closed without buying.
 */
public class SevenFreeSubEvent {

    private int type;

    public SevenFreeSubEvent(int type) {
        this.type = type;
    }

    public boolean isFinishSub() {
        return type == 1;
    }
}
