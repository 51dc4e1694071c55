/*
 * Immutable event that carries a booth picture the user confirmed for deletion together with its
 * position in the list that showed it; both values are fixed at construction and only read
 * afterwards.
 */
package com.telmetia.boomoji.discover.photobooth.event;

import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel;

/**
 * The user confirmed deleting this booth picture, shown at this list position.
 */
public class DeletePhotoBus {
    private final PhotoBoothModel photoBoothModel;
    private final int position;

    public DeletePhotoBus(PhotoBoothModel photoBoothModel, int position) {
        this.photoBoothModel = photoBoothModel;
        this.position = position;
    }

    public PhotoBoothModel getPhotoBoothModel() {
        return photoBoothModel;
    }

    public int getPosition() {
        return position;
    }
}
