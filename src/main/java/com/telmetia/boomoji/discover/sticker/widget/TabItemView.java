/*
 * Tab icon holding one full-size image view. Glide loads the pressed URL while the tab is selected
 * and the normal URL otherwise. setImageUrl stores both URLs, and setSelected reloads only when
 * the state really changes. For "homeres" tabs, a non-empty local copy named after the URL's last
 * path segment is loaded instead of the URL.
 */
package com.telmetia.boomoji.discover.sticker.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;

import java.io.File;

/**
 * A tab's icon: the pressed image while the tab is selected, the normal one otherwise. For
 * "homeres" tabs the images HomeResDelegate downloaded are used when present.
 */
public class TabItemView extends FrameLayout {
    private final String mType;
    private final AppCompatImageView mImageView;
    private String mPressedUrl;
    private String mNormalUrl;

    public TabItemView(Context context, String type) {
        super(context);
        mType = type;
        mImageView = new AppCompatImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageUrl(String pressedUrl, String normalUrl) {
        mPressedUrl = pressedUrl;
        mNormalUrl = normalUrl;
        showImage();
    }

    @Override
    public void setSelected(boolean selected) {
        // Read before super changes the state, so repeated calls with the same value skip a Glide
        // reload.
        boolean changed = selected != isSelected();
        super.setSelected(selected);
        if (changed) {
            showImage();
        }
    }

    private void showImage() {
        String url = isSelected() ? mPressedUrl : mNormalUrl;
        // Before setImageUrl, or with no URL for this state, whatever image was shown stays.
        if (url == null) {
            return;
        }
        Object source = url;
        if ("homeres".equals(mType)) {
            // The name is appended directly to the folder path: for .../tab/home_p.png it is
            // getHomeResTypePath() + "home_p.png". An empty file counts as missing, and the URL is
            // used.
            File local = new File(BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getHomeResTypePath()
                    + url.substring(url.lastIndexOf("/") + 1));
            if (local.exists() && local.length() > 0) {
                source = local;
            }
        }
        Glide.with(getContext()).load(source).into(mImageView);
    }
}
