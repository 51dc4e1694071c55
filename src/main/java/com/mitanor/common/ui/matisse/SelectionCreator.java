/*
 * Builder made by Matisse.choose. The constructor takes a SelectionSpec from getCleanInstance and
 * stores the chosen types in it. Each option method writes one field and returns this for
 * chaining, and forResult starts MatisseActivity. The Intent carries no extras, so the options
 * exist only in that SelectionSpec object.
 */
package com.mitanor.common.ui.matisse;

import android.app.Activity;
import android.content.Intent;

import com.mitanor.common.ui.matisse.engine.ImageEngine;
import com.mitanor.common.ui.matisse.internal.entity.CaptureStrategy;
import com.mitanor.common.ui.matisse.internal.entity.SelectionSpec;
import com.mitanor.common.ui.matisse.ui.MatisseActivity;

import java.util.Set;

/**
 * Collects the picker's options in SelectionSpec, then opens the picker with forResult.
 */
public final class SelectionCreator {

    private final Matisse mMatisse;
    private final SelectionSpec mSelectionSpec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mSelectionSpec = SelectionSpec.getCleanInstance();
        // The caller's Set is stored as given, not copied.
        mSelectionSpec.mimeTypeSet = mimeTypes;
    }

    /**
     * true shows the order number of each chosen picture on its cell, false a plain tick.
     */
    public SelectionCreator countable(boolean countable) {
        mSelectionSpec.countable = countable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mSelectionSpec.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mSelectionSpec.captureStrategy = captureStrategy;
        return this;
    }

    /**
     * Stored as given with no range check here, so a value below 1 reaches the picker unchanged.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        mSelectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    /**
     * One of ActivityInfo.SCREEN_ORIENTATION_*, applied to the picker screen.
     */
    public SelectionCreator restrictOrientation(int orientation) {
        mSelectionSpec.orientation = orientation;
        return this;
    }

    /**
     * Thumbnails are decoded at this fraction of a grid cell's width.
     */
    public SelectionCreator thumbnailScale(float scale) {
        // For example, 0.5 with 200-pixel cells decodes thumbnails 100 pixels wide.
        mSelectionSpec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSelectionSpec.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        // The weakly held activity may be gone; then nothing starts and no result will arrive.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MatisseActivity.class);
        // requestCode comes back in onActivityResult, where Matisse.obtainResult and
        // obtainPathResult read the selection.
        activity.startActivityForResult(intent, requestCode);
    }
}
