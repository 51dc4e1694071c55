/*
 * The view side of the sticker tabs, which receives either the stickers for a given tab type or an
 * error message.
 */
package com.telmetia.boomoji.discover.sticker;

import com.telmetia.boomoji.discover.sticker.model.StickerModel;

import java.util.List;

/**
 * Ties a sticker tab to the stickers of its type.
 */
public interface StickerContract {

    interface View {
        void showTabContent(List<StickerModel> stickerModels, String type);

        void showTabContentError(String e);
    }
}
