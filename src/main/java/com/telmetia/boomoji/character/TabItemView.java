/*
 * A FrameLayout holding one ImageView that fills it. Each setter and each selection change reruns
 * showIcon. showIcon picks the selected or unselected pair and loads it with Glide, preferring the
 * local file.
 */
package com.telmetia.boomoji.character;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Custom view of one editor tab: the pressed icon while its tab is selected, the normal one
 * otherwise. A downloaded icon file is shown when it exists, else the icon's url.
 */
public class TabItemView extends FrameLayout {
    private final ImageView mIconIv;
    /**
     * Remote icons, used when no local file exists.
     */
    private String mSelectedUrl;
    private String mUnselectedUrl;
    /**
     * Downloaded copies; they stay null until setLocalPath is called.
     */
    private String mLocalSelectedPath;
    private String mLocalUnselectedPath;

    public TabItemView(Context context) {
        super(context);
        mIconIv = new ImageView(context);
        mIconIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mIconIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageUrl(String selectedUrl, String unselectedUrl) {
        mSelectedUrl = selectedUrl;
        mUnselectedUrl = unselectedUrl;
        // May run before setLocalPath; the url shows until a local path exists.
        showIcon();
    }

    public void setLocalPath(String localSelectedPath, String localUnselectedPath) {
        mLocalSelectedPath = localSelectedPath;
        mLocalUnselectedPath = localUnselectedPath;
        showIcon();
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so that isSelected() inside showIcon already reads the new state.
        super.setSelected(selected);
        showIcon();
    }

    private void showIcon() {
        String localPath = isSelected() ? mLocalSelectedPath : mLocalUnselectedPath;
        // Existence is checked on every call, so a file downloaded after setup is picked up at the
        // next setter or selection change.
        if (localPath != null && new File(localPath).exists()) {
            Glide.with(getContext()).load(new File(localPath)).into(mIconIv);
        } else {
            Glide.with(getContext()).load(isSelected() ? mSelectedUrl : mUnselectedUrl).into(mIconIv);
        }
    }
}
