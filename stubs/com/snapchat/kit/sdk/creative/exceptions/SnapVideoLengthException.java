// Stand-in for Snapchat's Creative Kit SnapVideoLengthException (the stand-in media factory never throws it).
package com.snapchat.kit.sdk.creative.exceptions;

public class SnapVideoLengthException extends Exception {
}
