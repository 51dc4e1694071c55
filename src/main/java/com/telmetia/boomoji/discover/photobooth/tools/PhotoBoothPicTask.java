/*
 * Thin subclass of SysPhotoTask that only forwards its constructor arguments, so rendering,
 * timeout and storage work the same under both names.
 */
package com.telmetia.boomoji.discover.photobooth.tools;

import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel;

import java.util.List;

/**
 * Renders the photo booth pictures that are not on disk yet: the same task as SysPhotoTask,
 * under the name the home designer keeps a field of.
 */
public class PhotoBoothPicTask extends SysPhotoTask {

    public PhotoBoothPicTask(String friendJson, String friendBooid, List<PhotoBoothModel> list) {
        super(friendJson, friendBooid, list);
    }
}
