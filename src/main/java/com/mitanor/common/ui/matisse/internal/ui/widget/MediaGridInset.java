package com.mitanor.common.ui.matisse.internal.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid layout item spacing definition.
 */
public class MediaGridInset extends RecyclerView.ItemDecoration {

    /**
     * Number of columns. Must be positive, since every offset divides by it.
     */
    private int mSpanCount;
    private int mSpacing;
    private boolean mIncludeEdge;

    /**
     *
     * @param spanCount column numbers
     */
    public MediaGridInset(int spanCount, int spacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    /**
     * Splits each gap across neighbouring items so all columns get the same width.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Items fill rows left to right, so the adapter position modulo the span gives the column.
        int column = position % mSpanCount; // item column

        if (mIncludeEdge) {
            // Integer division truncates. Example: span 3, spacing 30 gives column 0 left 30 and
            // right 10, and column 1 left 20. The gap between them is 10 + 20 = 30.
            outRect.left = mSpacing - column * mSpacing / mSpanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * mSpacing / mSpanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets top spacing. Later rows get it from the bottom of the row
            // above.
            if (position < mSpanCount) { // top edge
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing; // item bottom
        } else {
            // Example: span 3, spacing 30 gives column 0 left 0 and right 20, and column 1 left
            // 10. Outer edges stay 0.
            outRect.left = column * mSpacing / mSpanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= mSpanCount) {
                outRect.top = mSpacing; // item top
            }
        }
    }
}
