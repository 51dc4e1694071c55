/*
 * Carries the StickerModel whose GIF path and status were just written, so listeners can show it.
 * The event keeps the same reference it was given.
 */
package com.telmetia.boomoji.discover.sticker.event;

import com.telmetia.boomoji.discover.sticker.model.StickerModel;

/**
 * Posted when a sticker's GIF has been made, with the stored model.
 */
public class GifEvent {
    private final StickerModel boomojiStickerModel;

    public GifEvent(StickerModel boomojiStickerModel) {
        this.boomojiStickerModel = boomojiStickerModel;
    }

    public StickerModel getBoomojiStickerModel() {
        return boomojiStickerModel;
    }
}
