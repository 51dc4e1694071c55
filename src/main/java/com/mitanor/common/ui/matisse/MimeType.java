/*
 * Lists the picture types the picker accepts. toString gives the MIME text, so JPEG prints as
 * "image/jpeg" wherever the constant is turned into a string.
 */
package com.mitanor.common.ui.matisse;

/**
 * The picture types the picker can be asked for; each holds the MediaStore MIME type it matches.
 */
public enum MimeType {

    JPEG("image/jpeg"),
    PNG("image/png"),
    WEBP("image/webp");

    private final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
