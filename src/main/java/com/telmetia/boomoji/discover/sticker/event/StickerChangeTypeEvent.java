package com.telmetia.boomoji.discover.sticker.event;

/**
 * Tells the sticker pager that the stored sex may have changed.
 */
public class StickerChangeTypeEvent {
}
