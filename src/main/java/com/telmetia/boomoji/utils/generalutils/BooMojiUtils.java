/*
 * Plays a looping animated resource in a Fresco view and shares a file through the system chooser.
 * For sharing, the file is exposed as a content URI from the app's FileProvider, whose authority
 * comes from ProviderUtil.
 */
package com.telmetia.boomoji.utils.generalutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.common.util.UriUtil;

import java.io.File;

/**
 * 分享与加载动画工具类
 */
public class BooMojiUtils {

    /**
     * Plays the animated resource (gif/webp) in the view, looping.
     */
    public static void loadRefreshLoading(Context context, SimpleDraweeView view, int resId) {
        // The local-resource scheme with the numeric id as its path tells Fresco to load the image
        // from the app's own resources.
        Uri uri = new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(resId))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    /**
     * Shares the file at path with the system chooser, titled title.
     */
    public static void shareFile(Context context, String type, String path, String title) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this provider.
        Uri uri = FileProvider.getUriForFile(context, ProviderUtil.getFileProviderName(context), new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
