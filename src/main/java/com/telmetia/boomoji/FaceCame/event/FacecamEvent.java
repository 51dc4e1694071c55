/*
 * Carries an int type code and, when built from a string, a subscription source; the defined codes
 * are 0–4 and 10–16.
 */
package com.telmetia.boomoji.FaceCame.event;

public class FacecamEvent {
    private int type = 0;

    public static final int TYPE_AVATAR = 0; // 无 avatar
    public static final int TYPE_PROFILE = 1; // 无 profile
    public static final int TYPE_SUBSCRIBE = 2; // 无内购
    public static final int TYPE_ALBUM = 3;
    public static final int TYPE_SUBSCRIBE_DISCOUNT = 4;


    public static final int TYPE_AVATAR_BACK = 10; // avatar返回
    public static final int TYPE_PROFILE_BACK = 11; // profile返回
    public static final int TYPE_AVATAR_SEL_BACK = 12; // 有人形返回(选中人形)
    public static final int TYPE_AVATAR_DELETE = 13; // 有人形返回(删除人形)
    public static final int TYPE_SHOW_CAMERA = 14; // 返回相机
    public static final int TYPE_COUNT_DOWN = 15; // countdown
    public static final int TYPE_EVENT_ADS = 16; // event subscribe


    /**
     * Any int is accepted; nothing checks it against the constants.
     */
    public FacecamEvent(int type) {
        this.type = type;
    }


    private String mSubFrom;
    /**
     * Fixes type to TYPE_SUBSCRIBE and keeps the source; events built from an int leave mSubFrom
     * null, so getSubFrom returns null for them.
     */
    public FacecamEvent(String mSubFrom) {
        this.type = TYPE_SUBSCRIBE;
        this.mSubFrom = mSubFrom;
    }

    public int getType() {
        return type;
    }

    public String getSubFrom() {
        return mSubFrom;
    }
}
