// Stand-in for Snapchat's Creative Kit SnapPhotoFile: a photo file to share.
package com.snapchat.kit.sdk.creative.media;

import java.io.File;

public class SnapPhotoFile {
    private final File mFile;

    SnapPhotoFile(File file) {
        mFile = file;
    }
}
