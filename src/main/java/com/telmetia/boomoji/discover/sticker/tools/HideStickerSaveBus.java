package com.telmetia.boomoji.discover.sticker.tools;

/**
 * Closes the save sheet.
 */
public class HideStickerSaveBus {
}
