// Stand-in for Snapchat's Creative Kit SnapSticker: a sticker image with its size, position and rotation.
package com.snapchat.kit.sdk.creative.media;

import java.io.File;

public class SnapSticker {
    private final File mFile;
    private float mWidth;
    private float mHeight;
    private float mPosX;
    private float mPosY;
    private float mRotationDegreesClockwise;

    SnapSticker(File file) {
        mFile = file;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    public void setPosX(float posX) {
        mPosX = posX;
    }

    public void setPosY(float posY) {
        mPosY = posY;
    }

    public void setRotationDegreesClockwise(float rotationDegreesClockwise) {
        mRotationDegreesClockwise = rotationDegreesClockwise;
    }
}
