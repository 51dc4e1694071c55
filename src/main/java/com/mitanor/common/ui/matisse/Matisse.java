/*
 * Holds the calling activity weakly and hands it to a SelectionCreator, which sets the options and
 * starts MatisseActivity. The two static readers pull the result lists out of the Intent that
 * activity returns.
 */
package com.mitanor.common.ui.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mitanor.common.ui.matisse.ui.MatisseActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 * Entry of the picture picker: Matisse.from(activity).choose(types)...forResult(code) opens
 * MatisseActivity, and the caller reads the chosen pictures in onActivityResult through
 * obtainResult and obtainPathResult.
 */
public final class Matisse {

    /**
     * Weak, so a builder chain kept by the caller does not keep a finished activity alive.
     * getActivity then gives null and forResult starts nothing.
     */
    private final WeakReference<Activity> mContext;

    private Matisse(Activity activity) {
        mContext = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * The content uris of the chosen pictures, in the order they were chosen.
     */
    public static List<Uri> obtainResult(Intent data) {
        // data must be the non-null result Intent; without the extra, the list is null.
        return data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
    }

    /**
     * The file paths of the chosen pictures, in the same order as obtainResult.
     */
    public static List<String> obtainPathResult(Intent data) {
        // Same conditions as obtainResult: data must be non-null, and the result is null when the
        // extra is absent.
        return data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /**
     * Package-private, so within this package only SelectionCreator reaches the activity.
     */
    Activity getActivity() {
        return mContext.get();
    }
}
