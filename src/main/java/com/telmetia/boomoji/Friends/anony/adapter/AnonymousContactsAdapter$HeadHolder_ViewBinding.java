/*
 * Connects a HeadHolder to its header views: two text views and a Fresco image view. The
 * constructor finds each one by id and stores it in the holder, and unbind sets them back to null
 * exactly once.
 */
package com.telmetia.boomoji.Friends.anony.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AnonymousContactsAdapter$HeadHolder_ViewBinding implements Unbinder {
    private AnonymousContactsAdapter.HeadHolder target;

    public AnonymousContactsAdapter$HeadHolder_ViewBinding(AnonymousContactsAdapter.HeadHolder target, View source) {
        this.target = target;

        target.textAnonyTitle = Utils.findRequiredViewAsType(source, R.id.text_anony_title, "field 'textAnonyTitle'", TextView.class);
        target.textReceiveTitle = Utils.findRequiredViewAsType(source, R.id.text_receive_title, "field 'textReceiveTitle'", TextView.class);
        // The image view is a SimpleDraweeView, which loadingFriend in the adapter later gives a
        // Fresco controller.
        target.image_anony_friend = Utils.findRequiredViewAsType(source, R.id.image_anony_friend, "field 'image_anony_friend'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        AnonymousContactsAdapter.HeadHolder target = this.target;
        // Calling unbind after a previous unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textAnonyTitle = null;
        target.textReceiveTitle = null;
        target.image_anony_friend = null;
    }
}
