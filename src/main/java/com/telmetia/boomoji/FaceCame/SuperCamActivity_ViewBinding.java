/*
 * Assigns two views found by id in the source view to the activity's fields, and unbind() sets
 * them back to null; unbind works once per binding.
 */
package com.telmetia.boomoji.FaceCame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class SuperCamActivity_ViewBinding implements Unbinder {
    private SuperCamActivity target;

    public SuperCamActivity_ViewBinding(SuperCamActivity target) {
        // Searches the activity's whole window, so its content views must already be in place.
        this(target, target.getWindow().getDecorView());
    }

    public SuperCamActivity_ViewBinding(SuperCamActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view is the wrong class.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvDownloadSuperCam = Utils.findRequiredViewAsType(source, R.id.tv_download_super_cam, "field 'tvDownloadSuperCam'", TextView.class);
    }

    @Override
    public void unbind() {
        SuperCamActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind call throw above.
        this.target = null;

        target.ivClose = null;
        target.tvDownloadSuperCam = null;
    }
}
