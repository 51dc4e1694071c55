/*
 * Opens the Matisse picker with the same builder options as the photo screen and lets a test stand
 * in for the user. It checks what the picker asks MediaStore for and how the choice comes back.
 * TwoPictureMediaStore answers every query with the same two rows and records the MIME types of
 * the query that filters by type. The test then reads those types and the picker's result intent
 * through Matisse's own decoding helpers.
 */
package com.telmetia.boomoji.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitanor.common.R;
import com.mitanor.common.ui.matisse.Matisse;
import com.mitanor.common.ui.matisse.MimeType;
import com.mitanor.common.ui.matisse.engine.impl.GlideEngine;
import com.mitanor.common.ui.matisse.internal.entity.CaptureStrategy;
import com.mitanor.common.ui.matisse.ui.MatisseActivity;
import com.telmetia.boomoji.TestApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The picker as FacePhotoActivity.startAlbum opens it and onActivityResult reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class PhotoPickerTest {

    /** MediaStore with two pictures (ids 7 and 8); keeps the MIME types it was asked for. */
    public static class TwoPictureMediaStore extends ContentProvider {
        /**
         * Static so the test can read it after the picker's own query. It keeps the selectionArgs
         * of the last query whose selection names the MIME type column.
         */
        static String[] sAskedTypes;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (selection != null && selection.contains(MediaStore.MediaColumns.MIME_TYPE)) {
                sAskedTypes = selectionArgs;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows carry only an id and a path, so queries must project exactly those two columns
            // in that order. MatrixCursor rejects a row whose length differs from the projection.
            // Id 8 is the PNG.
            cursor.addRow(new Object[]{7L, "/sdcard/DCIM/new.jpg"});
            cursor.addRow(new Object[]{8L, "/sdcard/DCIM/old.png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void theChosenPictureComesBackAsUriAndPath() {
        // Registered before the picker starts, so its first media query already hits this
        // provider.
        Robolectric.setupContentProvider(TwoPictureMediaStore.class, MediaStore.AUTHORITY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Matisse.from(host)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP))
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.telmetia.facecam.fileprovider"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(101);
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        // forResult(101) must come back as the request code of the started picker.
        assertEquals(101, pick.requestCode);

        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        // JPEG, PNG and WEBP in the builder must reach MediaStore as these three MIME strings in
        // this order.
        assertArrayEquals(new String[]{"image/jpeg", "image/png", "image/webp"}, TwoPictureMediaStore.sAskedTypes);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, picker.getRequestedOrientation());
        TextView apply = picker.findViewById(R.id.button_apply);
        // Apply stays disabled until a picture is chosen.
        assertFalse(apply.isEnabled());
        RecyclerView grid = picker.findViewById(R.id.recyclerview);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        // Child 1 is the second row: id 8, old.png.
        grid.getChildAt(1).performClick();
        // maxSelectable(1): a second picture is refused while one is chosen.
        grid.getChildAt(0).performClick();
        // Only one picture counts after both clicks.
        assertEquals("Apply(1)", apply.getText().toString());
        apply.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        // The result carries the content uri built from id 8, so the picture clicked first is the
        // one returned.
        assertEquals(Collections.singletonList(Uri.parse("content://media/external/images/media/8")),
                Matisse.obtainResult(data));
        // obtainPathResult gives the DATA column of the same row.
        assertEquals(Arrays.asList("/sdcard/DCIM/old.png"), Matisse.obtainPathResult(data));
    }
}
