package com.telmetia.boomoji.unity;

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

public class UnityLoadingView extends FrameLayout {
    /**
     * 加载的根View
     */
    private View mView;
    private RelativeLayout rl_loadingview;
    private SimpleDraweeView sdv_loading;

    public UnityLoadingView(Context context) {
        super(context);
        mView = null;


        loadView();
    }


    /**
     * 初始化View
     */
    private void loadView() {
        // Inflated with the application context and no parent; the addView below attaches it to
        // this frame.
        mView = inflate(BooMojiApplication.getAppContext(), R.layout.view_unityload, null);
        this.addView(mView);


        rl_loadingview = (RelativeLayout) mView.findViewById(R.id.rl_loadingview);
        sdv_loading = (SimpleDraweeView) mView.findViewById(R.id.sdv_loading);

        Uri uri = Uri.parse("res://" + BooMojiApplication.getAppContext().getPackageName() + "/2131623942");
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .build();
        sdv_loading.setController(controller);
    }

    /**
     * Replaces the container's layout params with new RelativeLayout params, so any earlier rules
     * or margins on it are dropped.
     */
    public void setlaywidth(int width, int height) {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        rl_loadingview.setLayoutParams(layoutParams);
    }

}
