/*
 * A FrameLayout that, whether built from code or from XML, inflates the lens_loading layout into
 * itself and starts an animated image in its lens_control drawee view. Both constructors run
 * loadView, so the animation is set up as soon as the view exists.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.controller;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.telmetia.boomoji.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class LensLoadingControl extends FrameLayout {

    private View mainView = null;

    private SimpleDraweeView simpleDraweeView = null;

    public LensLoadingControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView(context);
    }

    public LensLoadingControl(Context context) {
        super(context);
        loadView(context);
    }

    private void loadView(Context context) {
        // With a null parent, the inflated root is returned unattached and its layout_ attributes
        // are not applied; addView then adds it with default FrameLayout params.
        this.mainView = View.inflate(context, R.layout.lens_loading, null);
        this.addView(this.mainView);
        this.simpleDraweeView = (SimpleDraweeView) this.mainView.findViewById(R.id.lens_control);

        // animated loading image from the app's own resources
        Uri uri = Uri.parse("res://" + context.getPackageName() + "/2131623940");
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri).build();
        // setAutoPlayAnimations starts an animated image once it is decoded, with no separate
        // start call.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request).setAutoPlayAnimations(true).build();
        simpleDraweeView.setController(controller);


    }
}
