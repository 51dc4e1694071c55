/*
 * A frame that shows a sticker image in a Fresco view over a background chosen by position (left,
 * middle or right), with a progress bar for a loading state. init inflates the layout and hides
 * the progress bar. showSticker and showStickerWithLoading both set the background, then pass the
 * path to an ImageLoader method chosen by whether ImageUtils reports it as static or dynamic and
 * as network or local. showStickerWithLoading also treats an empty path as still loading, hiding
 * the image and showing the spinner until it is called again with a path.
 */
package com.telmetia.boomoji.greeting.menu.widget;

import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.greeting.menu.util.ImageLoader;
import com.telmetia.boomoji.greeting.menu.util.ImageUtils;
import com.telmetia.boomoji.me.setting.util.EmptyUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class StickerPreview extends FrameLayout {

    private SimpleDraweeView sdvImg;
    private ContentLoadingProgressBar mLoading;

    /**
     * These select the background drawable; any value other than LEFT or RIGHT uses the middle
     * background.
     */
    public static final int POSITION_LEFT = 0;
    public static final int POSITION_MIDDLE = 1;
    public static final int POSITION_RIGHT = 2;


    public StickerPreview(Context context) {
        this(context, null);
    }

    public StickerPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with this frame as root, so the layout's views become its children and the
        // lookups below find them.
        inflate(context, R.layout.layout_sticker_preview, this);
        sdvImg = findViewById(R.id.sdv_img);
        mLoading = findViewById(R.id.cpb_loading);
        // The spinner starts hidden; only showStickerWithLoading with an empty path shows it.
        mLoading.hide();
    }

    public void showSticker(String path, int position) {
        if (position == POSITION_LEFT) {
            setBackgroundResource(R.drawable.sticker_preview_bg_left);
        } else if (position == POSITION_RIGHT) {
            setBackgroundResource(R.drawable.sticker_preview_bg_right);
        } else {
            setBackgroundResource(R.drawable.sticker_preview_bg_middle);
        }
        // With an empty path or no image view the previous image stays, though the background has
        // already been updated.
        if (!TextUtils.isEmpty(path) && !EmptyUtil.isEmpty(sdvImg)) {
            // Local static images also go through loadGifFile, so only network static images use
            // loadNetImage; a path that is neither static nor dynamic loads nothing.
            if (ImageUtils.isStaticImage(path)) {
                if (ImageUtils.isNetWorkImage(path)) {
                    ImageLoader.loadNetImage(path, sdvImg);
                } else {
                    ImageLoader.loadGifFile(path, sdvImg);
                }
            } else if (ImageUtils.isDynamicImage(path)) {
                if (ImageUtils.isNetWorkImage(path)) {
                    ImageLoader.loadNetGif(path, sdvImg);
                } else {
                    ImageLoader.loadGifFile(path, sdvImg);
                }
            }

        }
    }

    public void showStickerWithLoading(String path, int position) {
        if (position == POSITION_LEFT) {
            setBackgroundResource(R.drawable.sticker_preview_bg_left);
        } else if (position == POSITION_RIGHT) {
            setBackgroundResource(R.drawable.sticker_preview_bg_right);
        } else {
            setBackgroundResource(R.drawable.sticker_preview_bg_middle);
        }
        // Returns after setting the background, so without an image view no visibility changes
        // happen.
        if (EmptyUtil.isEmpty(sdvImg)) return;
        if (TextUtils.isEmpty(path)) {
            // INVISIBLE keeps the image's space in the layout, so the frame's size does not change
            // while the spinner shows.
            sdvImg.setVisibility(INVISIBLE);
            mLoading.show();
        } else {
            sdvImg.setVisibility(VISIBLE);
            // Leaves the loading state before the image load starts.
            mLoading.hide();
            if (ImageUtils.isStaticImage(path)) {
                if (ImageUtils.isNetWorkImage(path)) {
                    ImageLoader.loadNetImage(path, sdvImg);
                } else {
                    ImageLoader.loadGifFile(path, sdvImg);
                }
            } else if (ImageUtils.isDynamicImage(path)) {
                if (ImageUtils.isNetWorkImage(path)) {
                    ImageLoader.loadNetGif(path, sdvImg);
                } else {
                    ImageLoader.loadGifFile(path, sdvImg);
                }
            }
        }
    }
}
