package com.telmetia.boomoji.user.utils;

/**
 * 全局状态标记
 */
public class WopConstant {
    /** True while the phone page of the sign-up is open. */
    public static boolean IS_OPEN_SEX_PHONE_PAGE = false;
    /** True while the school suggestion screen is in front. */
    public static boolean isPlaySool = false;
}
