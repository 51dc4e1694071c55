// Stand-in for Snapchat's Creative Kit SnapStickerSizeException (the stand-in media factory never throws it).
package com.snapchat.kit.sdk.creative.exceptions;

public class SnapStickerSizeException extends Exception {
}
