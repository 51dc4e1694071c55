package com.telmetia.boomoji.utils.viewutils;

import com.telmetia.boomoji.user.utils.StringUtils;

/**
 * Checks of entered and received text.
 */
public class TextUtil {

    /**
     * True for null and "".
     */
    public static boolean isNull(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean containSpace(String s) {
        return s != null && s.matches(".*\\s.*");
    }

    public static boolean isEmail(String s) {
        return StringUtils.isEmail(s);
    }
}
