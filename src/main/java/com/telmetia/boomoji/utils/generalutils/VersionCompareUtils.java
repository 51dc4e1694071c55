package com.telmetia.boomoji.utils.generalutils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 版本比较工具类
 */
public class VersionCompareUtils {

    /**
     * True when the asset needs a newer app than this one: its last supported version
     * ("1.4.0") is above the app's version name. An asset with no version fits every app.
     */
    public static boolean isSupportAssets(Context context, String lastSupAppVersion) {
        if (TextUtils.isEmpty(lastSupAppVersion)) {
            return false;
        }
        return compareVersion(lastSupAppVersion, AppUtil.getVersionName(context)) > 0;
    }

    /**
     * Compares dotted versions part by part as numbers: 1.10.0 is above 1.9.2.
     */
    private static int compareVersion(String version1, String version2) {
        String[] v1 = version1.trim().split("\\.");
        String[] v2 = version2.trim().split("\\.");
        for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
            int a = i < v1.length ? parse(v1[i]) : 0;
            int b = i < v2.length ? parse(v2[i]) : 0;
            if (a != b) {
                return a > b ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
