/*
 * Static helpers for the share fragments: a check for whether a package is installed, and a copy
 * from a stream into a file.
 */
package com.telmetia.boomoji.share;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareUtils {
    /**
     * Returns false for a null or empty name and for a package the PackageManager does not know;
     * otherwise it returns true when application info is found.
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        if (packageName != null && !"".equals(packageName)) {
            try {
                return context.getPackageManager().getApplicationInfo(packageName, 0) != null;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Copies the stream into dest in 1024-byte chunks until read returns -1, creating or
     * truncating dest. The caller owns source and must close it, while out is closed here on both
     * the success and failure paths.
     */
    public static void copyFile(InputStream source, File dest) throws IOException {
        byte[] buffer = new byte[1024];

        FileOutputStream out = new FileOutputStream(dest);
        Throwable primaryException = null;

        try {
            int bytesRead;
            while((bytesRead = source.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (Throwable e) {
            primaryException = e;
            throw e;
        } finally {
            // keep the copy failure as the thrown exception, attach a close failure to it
            if (primaryException != null) {
                try {
                    out.close();
                } catch (Throwable closeException) {
                    primaryException.addSuppressed(closeException);
                }
            } else {
                out.close();
            }
        }
    }
}
