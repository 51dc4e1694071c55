/*
 * Wraps one int code, such as TYPE_CHANGEHEAD or TYPE_INVISVIEW, fixed by the constructor and read
 * through getType.
 */
package com.telmetia.boomoji.FaceCame.event;

public class BottonLensEvent {
    private int type = TYPE_CHANGEHEAD;

    public static final int TYPE_CHANGEHEAD = 0;
    public static final int TYPE_INVISVIEW = 1;

    public BottonLensEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
