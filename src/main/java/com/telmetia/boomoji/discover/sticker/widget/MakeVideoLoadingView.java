/*
 * A frame that hosts an animated loading image. On construction it inflates the loading layout,
 * adds it as its only child and gives the image a Fresco controller that starts the animation as
 * soon as it loads. Callers may resize the inner container afterwards with setlaywidth.
 */
package com.telmetia.boomoji.discover.sticker.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class MakeVideoLoadingView extends FrameLayout {
    private View mView = null;
    private RelativeLayout rl_loadingview;
    private SimpleDraweeView sdv_loading;

    @SuppressLint("InflateParams")
    public MakeVideoLoadingView(Context context) {
        super(context);
        loadView();
    }

    private void loadView() {
        // Inflated with the application context and no parent, so the root's XML layout size is
        // not applied. addView then gives it the frame's default params, which fill the frame.
        mView = View.inflate(BooMojiApplication.getAppContext(), R.layout.view_unityload, null);
        addView(mView);
        rl_loadingview = mView.findViewById(R.id.rl_loadingview);
        sdv_loading = mView.findViewById(R.id.sdv_loading);
        // animated loading resource, referenced by its resource id
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse("res://" + BooMojiApplication.getAppContext().getPackageName() + "/2131623942"))
                .build();
        AbstractDraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .build();
        sdv_loading.setController(mDraweeController);
    }

    public void setlaywidth(int w, int h) {
        // The new params carry only the width and height given, for example 200 by 120 pixels. Any
        // margins or rules the layout file set on this container are dropped.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w,
                h);
        rl_loadingview.setLayoutParams(lp);
    }
}
