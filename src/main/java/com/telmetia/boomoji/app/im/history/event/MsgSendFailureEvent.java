/*
 * A plain holder with one public, mutable field and no behaviour of its own.
 */
package com.telmetia.boomoji.app.im.history.event;

/**
 * Posted when a greeting message could not be sent; material is the greeting's resource name.
 */
public class MsgSendFailureEvent {
    public String material;
}
