/*
 * Fills Fresco views from a web URL or a local file path; both gif entries only differ in how the
 * Uri is built and share loadGif.
 */
package com.telmetia.boomoji.greeting.menu.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * Loads pictures into a SimpleDraweeView with Fresco; animations play as soon as they load.
 */
public class ImageLoader {

    public static void loadNetImage(String url, SimpleDraweeView view) {
        // Still images go straight to the view without a custom controller.
        view.setImageURI(Uri.parse(url));
    }

    public static void loadNetGif(String url, SimpleDraweeView view) {
        loadGif(Uri.parse(url), view);
    }

    public static void loadGifFile(String path, SimpleDraweeView view) {
        loadGif(Uri.fromFile(new File(path)), view);
    }

    private static void loadGif(Uri uri, SimpleDraweeView view) {
        // Passing the old controller lets Fresco reuse it rather than build a fresh one on every
        // call.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build());
    }
}
