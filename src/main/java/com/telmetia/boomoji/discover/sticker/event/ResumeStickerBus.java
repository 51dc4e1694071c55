package com.telmetia.boomoji.discover.sticker.event;

/**
 * Asks the visible sticker tab to queue its renders again.
 */
public class ResumeStickerBus {
}
