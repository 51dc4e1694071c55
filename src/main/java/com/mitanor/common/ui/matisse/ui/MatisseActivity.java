/*
 * Reads the options from the SelectionSpec singleton and loads every matching picture once into
 * the parallel lists mUris and mPaths. It shows them in a three-column grid whose cells draw
 * thumbnails through the spec's ImageEngine. Taps go through onMediaClick, which edits mSelected
 * and redraws the grid and the Apply button. Apply maps the chosen positions back to uris and
 * paths, so both lists must stay unchanged after loading.
 */
package com.mitanor.common.ui.matisse.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanor.common.R;
import com.mitanor.common.ui.matisse.MimeType;
import com.mitanor.common.ui.matisse.internal.entity.SelectionSpec;
import com.mitanor.common.ui.matisse.internal.ui.widget.MediaGridInset;

import java.util.ArrayList;

/**
 * The picker: a grid of the device's pictures of the asked MIME types, newest first. A tap
 * chooses or un-chooses a picture (up to maxSelectable); Apply returns the chosen content uris
 * and file paths, in the order chosen. Back returns RESULT_CANCELED.
 */
public class MatisseActivity extends AppCompatActivity {

    /**
     * Keys of the result intent: a list of content uris under the first, and the matching file
     * paths, in the same order, under the second.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private static final int SPAN_COUNT = 3;

    private SelectionSpec mSpec;
    /**
     * mUris and mPaths are filled together row by row, so index i in both refers to the same
     * picture.
     */
    private final ArrayList<Uri> mUris = new ArrayList<>();
    private final ArrayList<String> mPaths = new ArrayList<>();
    /** Positions in mUris of the chosen pictures, in the order they were chosen. */
    private final ArrayList<Integer> mSelected = new ArrayList<>();
    private TextView mButtonApply;
    private int mThumbnailSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mimeTypeSet must already be set on this object, because loadMedia reads it below.
        mSpec = SelectionSpec.getInstance();
        if (mSpec.orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(mSpec.orientation);
        }
        setContentView(R.layout.activity_matisse);
        findViewById(R.id.button_back).setOnClickListener(v -> onBackPressed());
        mButtonApply = findViewById(R.id.button_apply);
        // Copies the chosen entries in the order they were chosen; for example, mSelected [5, 2]
        // gives uris [mUris[5], mUris[2]] and the matching paths.
        mButtonApply.setOnClickListener(v -> {
            ArrayList<Uri> uris = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            for (int position : mSelected) {
                uris.add(mUris.get(position));
                paths.add(mPaths.get(position));
            }
            Intent result = new Intent();
            result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
            result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
            setResult(RESULT_OK, result);
            finish();
        });
        // Must run before the adapter is set, since getItemCount reads mUris.
        loadMedia();
        // The integer division comes first: a 1080-pixel-wide screen gives 1080 / 3 = 360, times
        // 0.5 = 180 pixels decoded per thumbnail.
        mThumbnailSize = (int) (getResources().getDisplayMetrics().widthPixels / SPAN_COUNT * mSpec.thumbnailScale);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recyclerView.addItemDecoration(new MediaGridInset(SPAN_COUNT,
                getResources().getDimensionPixelSize(R.dimen.media_grid_spacing), false));
        recyclerView.setAdapter(new MediaAdapter());
        updateApply();
    }

    /**
     * Reads id and file path of every picture of the asked types from MediaStore.
     */
    private void loadMedia() {
        // Builds one placeholder per MIME type; for example, two types give MIME_TYPE IN (?,?)
        // with their strings in args, and rows come newest first by DATE_ADDED.
        StringBuilder selection = new StringBuilder(MediaStore.Images.Media.MIME_TYPE + " IN (");
        String[] args = new String[mSpec.mimeTypeSet.size()];
        int i = 0;
        for (MimeType mimeType : mSpec.mimeTypeSet) {
            selection.append(i == 0 ? "?" : ",?");
            args[i++] = mimeType.toString();
        }
        selection.append(")");
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                selection.toString(), args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves both lists empty, so the grid shows no cells.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Column 0 is _ID, turned into a content uri; column 1 is DATA, the file path, in the
            // order of the projection.
            mUris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            mPaths.add(cursor.getString(1));
        }
        cursor.close();
    }

    /**
     * Disabled and showing the default label when nothing is chosen; otherwise enabled, with the
     * count in the label.
     */
    private void updateApply() {
        mButtonApply.setEnabled(!mSelected.isEmpty());
        mButtonApply.setText(mSelected.isEmpty() ? getString(R.string.button_apply_default)
                : getString(R.string.button_apply, mSelected.size()));
    }

    private void onMediaClick(int position) {
        // Boxed so that remove(Object) deletes this value rather than the element at this index;
        // for example, with mSelected [4, 7, 2], tapping cell 7 leaves [4, 2].
        Integer item = position;
        if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else if (mSelected.size() < mSpec.maxSelectable) {
            mSelected.add(item);
        } else {
            Toast.makeText(this, getString(R.string.error_over_count, mSpec.maxSelectable), Toast.LENGTH_SHORT).show();
            return;
        }
        // Order numbers of the other chosen cells may have moved.
        ((RecyclerView) findViewById(R.id.recyclerview)).getAdapter().notifyDataSetChanged();
        updateApply();
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaViewHolder> {

        @Override
        public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MediaViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.media_grid_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MediaViewHolder holder, int position) {
            // Each bind starts a new thumbnail load into the recycled view, at mThumbnailSize.
            mSpec.imageEngine.loadThumbnail(MatisseActivity.this, mThumbnailSize, holder.thumbnail, mUris.get(position));
            // The marker shows the 1-based place in mSelected when countable; for example,
            // position 2 in [4, 7, 2] shows 3.
            int index = mSelected.indexOf(position);
            if (index < 0) {
                holder.checkView.setVisibility(View.GONE);
            } else {
                holder.checkView.setVisibility(View.VISIBLE);
                holder.checkView.setText(mSpec.countable ? String.valueOf(index + 1) : "\u2713");
            }
            holder.itemView.setOnClickListener(v -> {
                // Reads the position at tap time, not the bound one, and ignores taps while the
                // holder has no adapter position.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onMediaClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mUris.size();
        }
    }

    private static class MediaViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView checkView;

        MediaViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.media_thumbnail);
            checkView = itemView.findViewById(R.id.check_view);
        }
    }
}
