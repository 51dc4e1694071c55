/*
 * The checks only look at a path's prefix or extension, never at the file itself, and a null path
 * throws.
 */
package com.telmetia.boomoji.greeting.menu.util;

import java.util.Locale;

/**
 * Tells image paths apart by their form: network or local, static picture or animation.
 */
public class ImageUtils {

    public static boolean isNetWorkImage(String path) {
        return path.startsWith("http://") || path.startsWith("https://");
    }

    public static boolean isStaticImage(String path) {
        // Locale.US keeps lowercasing stable under locales where "I" lowers to another letter.
        String lower = path.toLowerCase(Locale.US);
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
    }

    public static boolean isDynamicImage(String path) {
        String lower = path.toLowerCase(Locale.US);
        return lower.endsWith(".gif") || lower.endsWith(".webp");
    }
}
