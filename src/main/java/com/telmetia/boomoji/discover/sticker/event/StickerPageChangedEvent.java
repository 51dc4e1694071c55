/*
 * An immutable carrier: the type string is set once in the constructor and read back through
 * getModelTtype.
 */
package com.telmetia.boomoji.discover.sticker.event;

/**
 * Posted when a sticker tab becomes the visible page, with that tab's type.
 */
public class StickerPageChangedEvent {
    private final String modelTtype;

    public StickerPageChangedEvent(String modelTtype) {
        this.modelTtype = modelTtype;
    }

    public String getModelTtype() {
        return modelTtype;
    }
}
