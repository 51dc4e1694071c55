/*
 * Two fixed text values; any code that matches on them needs exactly the same text.
 */
package com.telmetia.boomoji.Friends.share;

/**
 * Where a shared video comes from, passed to BoomojiShareVideoActivity under SHARE_VIDEO_TYPE.
 */
public class OpenShareType {
    public static final String greeting = "greeting";
    public static final String home_camera = "home_camera";
}
