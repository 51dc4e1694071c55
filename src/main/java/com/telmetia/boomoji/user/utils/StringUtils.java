/*
 * Static string checks for a single letter, Chinese characters and e-mail addresses, plus
 * conversion of Chinese text to pinyin initials. getPinYinHeadChar passes each char to
 * firstLetter. firstLetter encodes the char as GB2312, turns its two bytes into an area-position
 * number and finds that number among the ascending SEC_POS_VALUE ranges to pick a letter from
 * FIRST_LETTER.
 */
package com.telmetia.boomoji.user.utils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** GB2312 area-position codes where each pinyin initial starts (the last one ends "z"). */
    private static final int[] SEC_POS_VALUE = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * Holds 23 letters, one per range between neighbouring SEC_POS_VALUE entries, so index i
     * covers SEC_POS_VALUE[i] up to but not including SEC_POS_VALUE[i + 1]; i, u and v are absent.
     */
    private static final char[] FIRST_LETTER = "abcdefghjklmnopqrstwxyz".toCharArray();

    /**
     * True for a single Latin letter, the index letters of a contact list.
     */
    public static boolean check(String s) {
        // matches needs the whole string to match, so "ab" or an empty string give false.
        return s != null && s.matches("[A-Za-z]");
    }

    public static boolean isChineseChar(String s) {
        // find looks for any one character in the range, so mixed text such as "a张" gives true.
        return s != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(s).find();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    /**
     * The pinyin initial of each common Chinese character (GB2312 level 1); other characters stay
     * as they are. "张三" gives "zs".
     */
    public static String getPinYinHeadChar(String s) {
        // s must not be null, since toCharArray is called on it directly; an empty string gives an
        // empty result.
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            sb.append(firstLetter(c));
        }
        return sb.toString();
    }

    private static char firstLetter(char c) {
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return c;
        }
        // ASCII is one byte in GB2312, and characters GB2312 lacks become a single replacement
        // byte, so both are returned unchanged.
        if (bytes.length < 2) {
            return c;
        }
        // Each byte minus 160 gives area and position: bytes 0xB0 0xA1 give (176 - 160) * 100 +
        // (161 - 160) = 1601, the start of the first range, so the letter is "a".
        int secPos = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < FIRST_LETTER.length; i++) {
            if (secPos >= SEC_POS_VALUE[i] && secPos < SEC_POS_VALUE[i + 1]) {
                return FIRST_LETTER[i];
            }
        }
        // Codes below 1601 or from 5590 up fall outside every range and keep the character as it
        // was.
        return c;
    }
}
