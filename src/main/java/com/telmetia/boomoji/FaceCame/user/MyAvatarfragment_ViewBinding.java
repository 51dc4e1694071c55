/*
 * Connects MyAvatarfragment's bound view fields to views in the inflated root, and clears them
 * again on unbind. The constructor fills all seven fields, failing if a required view is missing
 * or has the wrong type. unbind nulls those fields and the target.
 */
package com.telmetia.boomoji.FaceCame.user;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class MyAvatarfragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which marks the bindings as cleared.
     */
    private MyAvatarfragment target;

    public MyAvatarfragment_ViewBinding(MyAvatarfragment target, View source) {
        this.target = target;

        target.recycleuser = Utils.findRequiredViewAsType(source, R.id.gallery_user, "field 'recycleuser'", ViewPager.class);
        target.ivdelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivdelete'", ImageView.class);
        target.ivadd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivadd'", ImageView.class);
        target.ivedit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivedit'", ImageView.class);
        target.btnback = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnback'", ImageButton.class);
        // Fetched as a plain View, so no type check is needed.
        target.vAddBg = Utils.findRequiredView(source, R.id.v_add_bg, "field 'vAddBg'");
        target.mAdFrameLayout = Utils.findRequiredViewAsType(source, R.id.ads_place_layout, "field 'mAdFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MyAvatarfragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recycleuser = null;
        target.ivdelete = null;
        target.ivadd = null;
        target.ivedit = null;
        target.btnback = null;
        target.vAddBg = null;
        target.mAdFrameLayout = null;
    }
}
