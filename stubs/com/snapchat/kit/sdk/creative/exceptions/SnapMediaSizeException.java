// Stand-in for Snapchat's Creative Kit SnapMediaSizeException (the stand-in media factory never throws it).
package com.snapchat.kit.sdk.creative.exceptions;

public class SnapMediaSizeException extends Exception {
}
