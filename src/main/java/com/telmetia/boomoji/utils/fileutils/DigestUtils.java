/*
 * Computes MD5 digests of strings or file contents and renders them as 32 lower-case hex
 * characters. Both public methods share the md5 factory and the toHex formatter.
 */
package com.telmetia.boomoji.utils.fileutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具类: lower-case hex.
 */
public class DigestUtils {

    public static String getMD5String(String s) {
        MessageDigest md5 = md5();
        // Encoding as UTF-8 fixes the bytes, so a string hashes the same whatever the device's
        // default charset is.
        md5.update(s.getBytes(StandardCharsets.UTF_8));
        return toHex(md5.digest());
    }

    /**
     * MD5 of the file's bytes; a file that can't be read throws.
     */
    public static String getFileMD5String(File file) throws IOException {
        MessageDigest md5 = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of file, which ends the loop; try-with-resources closes the
            // stream even when reading throws.
            while ((len = in.read(buffer)) > 0) {
                md5.update(buffer, 0, len);
            }
        }
        return toHex(md5.digest());
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking turns the signed byte into 0 to 255, and %02x pads it to two digits: byte -1
            // gives "ff" and byte 10 gives "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
