package com.telmetia.boomoji.Friends.data.item;

/**
 * Marker item whose class makes MultiTypeAdapter route it to BumpBooCodeViewBinder: the row with
 * the bump, boo code and contacts entries.
 */
public class BumpBooCodeItem {
}
