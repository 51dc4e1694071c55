package com.telmetia.boomoji.discover.sticker.model;

/**
 * An ad row in a sticker grid; it spans the whole row.
 */
public class AdsModel {
}
