/*
 * Encrypts and decrypts text with AES under a key built from a string, carrying the cipher text as
 * Base64. Both directions build their key through keySpec, so the same string yields the same AES
 * key on both sides. Each method catches any failure, prints it and returns null, so callers must
 * check for null.
 */
package com.telmetia.boomoji.utils.fileutils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密: the request and response "data" of the app's servers.
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes (zero-padded to the next AES key length, 16, 24
 * or 32 bytes; longer keys are cut at 32), the cipher text as Base64 without line breaks.
 */
public class KeyAes {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Encrypts the text; null when it fails.
     */
    public static String encode(String key, String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 on one line, and decode reads it back with the same flag.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decrypts text made by encode with the same key; null when it fails.
     */
    public static String decode(String key, String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            // A wrong key or damaged text usually fails the padding check here and ends in the
            // null return.
            byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        // Example: a 5-byte key is zero-padded to 16 bytes, a 20-byte key to 24, and a 40-byte key
        // is cut to its first 32; copyOf both pads with zeros and truncates.
        int length = bytes.length <= 16 ? 16 : bytes.length <= 24 ? 24 : 32;
        return new SecretKeySpec(Arrays.copyOf(bytes, length), "AES");
    }
}
