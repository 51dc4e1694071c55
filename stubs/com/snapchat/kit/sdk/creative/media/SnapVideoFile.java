// Stand-in for Snapchat's Creative Kit SnapVideoFile: a video file to share.
package com.snapchat.kit.sdk.creative.media;

import java.io.File;

public class SnapVideoFile {
    private final File mFile;

    SnapVideoFile(File file) {
        mFile = file;
    }
}
