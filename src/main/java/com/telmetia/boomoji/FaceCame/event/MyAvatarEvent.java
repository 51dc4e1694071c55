/*
 * Holds one int code, such as TYPE_CLOSE or TYPE_NOTCLOSE, fixed at construction and read via
 * getType.
 */
package com.telmetia.boomoji.FaceCame.event;

public class MyAvatarEvent {
    private int type = TYPE_CLOSE;

    public static final int TYPE_CLOSE = 0;
    public static final int TYPE_NOTCLOSE = 1;

    public MyAvatarEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
