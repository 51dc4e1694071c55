/*
 * Two independent helpers around country codes. getMccFormat reads assets/mcc.json on every call
 * and picks the longest code that matches. checkPhoneNumber applies length rules to the national
 * part of the number.
 */
package com.telmetia.boomoji.user.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.user.code.Mcc;
import com.telmetia.boomoji.user.net.MobileMcc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Phone number helpers: splitting a full number into country code and number, and the check a
 * number must pass before a code is asked for it.
 */
public class PhoneUtil {

    /**
     * Splits "+" country code and number (as AccountKit gives it) by the codes of assets/mcc.json,
     * the longest that fits. A number without "+" keeps defaultMcc.
     */
    public static MobileMcc getMccFormat(Context context, String number, String defaultMcc) {
        // A null number also takes this branch and yields defaultMcc with a null number.
        if (number == null || !number.startsWith("+")) {
            return new MobileMcc(defaultMcc, number);
        }
        String digits = number.substring(1);
        String mcc = null;
        for (Mcc item : readMcc(context)) {
            // Example: with list codes 1 and 1242, the digits "12425551234" match both; 1242 wins
            // as the longer one, leaving the number 5551234.
            if (digits.startsWith(item.getMcc()) && (mcc == null || item.getMcc().length() > mcc.length())) {
                mcc = item.getMcc();
            }
        }
        // No code matched, so every digit after "+" is kept as the number, paired with defaultMcc.
        if (mcc == null) {
            return new MobileMcc(defaultMcc, digits);
        }
        return new MobileMcc(mcc, digits.substring(mcc.length()));
    }

    /**
     * A number is digits only, with the country code at most 15 digits (E.164) and at least 6 of
     * its own; China (86) takes 11 digits starting with 1.
     */
    public static boolean checkPhoneNumber(String phone, String mcc) {
        // Rejects null, empty text and anything but ASCII digits; a leading "+" also fails.
        if (phone == null || !phone.matches("\\d+")) {
            return false;
        }
        if ("86".equals(mcc)) {
            // China: exactly 11 digits, the first being 1; the general limits below are not
            // applied.
            return phone.matches("1\\d{10}");
        }
        int mccLength = mcc == null ? 0 : mcc.length();
        // Example: mcc 44 with a 10-digit number gives 12 of 15 digits and passes; a 5-digit
        // number fails the minimum. A null mcc counts as length 0.
        return phone.length() >= 6 && phone.length() + mccLength <= 15;
    }

    private static List<Mcc> readMcc(Context context) {
        // try-with-resources closes the asset stream; the whole file is read into memory and
        // decoded as UTF-8 before fastjson maps it to Mcc objects.
        try (InputStream in = context.getAssets().open("mcc.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return JSON.parseArray(out.toString("utf-8"), Mcc.class);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file gives an empty list, which makes getMccFormat fall back
            // to defaultMcc.
            return Collections.emptyList();
        }
    }
}
