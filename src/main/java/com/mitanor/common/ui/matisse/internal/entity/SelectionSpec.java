/*
 * Holds the picker's options in one process-wide object. getCleanInstance() wipes it back to the
 * defaults in reset() and returns it, the caller then sets the fields, and getInstance() hands
 * that same object to whoever reads next.
 */
package com.mitanor.common.ui.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.mitanor.common.ui.matisse.MimeType;
import com.mitanor.common.ui.matisse.engine.ImageEngine;
import com.mitanor.common.ui.matisse.engine.impl.GlideEngine;

import java.util.Set;

/**
 * The options of the picker being opened. SelectionCreator fills it and MatisseActivity reads it.
 * The picker has no camera cell: capture and captureStrategy are kept as given.
 */
public final class SelectionSpec {

    /**
     * Null after reset(); MatisseActivity builds its MediaStore query from it, so it must be set
     * before the picker opens.
     */
    public Set<MimeType> mimeTypeSet;
    /**
     * When true, chosen cells show their order number; otherwise they show a check mark.
     */
    public boolean countable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int maxSelectable;
    public int orientation;
    /**
     * Multiplies the grid cell width to get the decode size of each thumbnail.
     */
    public float thumbnailScale;
    public ImageEngine imageEngine;

    private static SelectionSpec sInstance = new SelectionSpec();

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getInstance() {
        return sInstance;
    }

    public static SelectionSpec getCleanInstance() {
        sInstance.reset();
        return sInstance;
    }

    private void reset() {
        mimeTypeSet = null;
        countable = false;
        capture = false;
        captureStrategy = null;
        maxSelectable = 1;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        thumbnailScale = 0.5f;
        imageEngine = new GlideEngine();
    }
}
