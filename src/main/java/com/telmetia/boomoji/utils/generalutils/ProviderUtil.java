/*
 * Builds the FileProvider authority from the package name, so package a.b gives a.b.fileprovider,
 * which must match the manifest.
 */
package com.telmetia.boomoji.utils.generalutils;

import android.content.Context;

/**
 * FileProvider 的 authority
 */
public class ProviderUtil {

    /**
     * The authority of the manifest's FileProvider: the package name + ".fileprovider".
     */
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
