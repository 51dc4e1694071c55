/*
 * An image view with no behavior of its own; only the two-argument constructor exists, so it is
 * made from layout XML.
 */
package com.mitanor.common.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A user's avatar picture.
 */
public class AvatarView extends AppCompatImageView {

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
