package com.telmetia.boomoji.discover.photobooth.model;

/**
 * The header row of the booth grid (back and create buttons).
 */
public class PhotoBoothHeader {
}
