/*
 * Connects an AnonymousItemBinder.FriendHolder to the name text, icon and container of a nested
 * crush row. The constructor finds each view by id and stores it in the holder, and unbind clears
 * the fields once.
 */
package com.telmetia.boomoji.Friends.anony.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class AnonymousItemBinder$FriendHolder_ViewBinding implements Unbinder {
    private AnonymousItemBinder.FriendHolder target;

    public AnonymousItemBinder$FriendHolder_ViewBinding(AnonymousItemBinder.FriendHolder target, View source) {
        this.target = target;

        target.tvContactsName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tvContactsName'", TextView.class);
        // In this row, tvContactChecked is looked up as an ImageView rather than a
        // CheckedTextView, because the binder sets an image resource on it.
        target.tvContactChecked = Utils.findRequiredViewAsType(source, R.id.tv_contact_checked, "field 'tvContactChecked'", ImageView.class);
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AnonymousItemBinder.FriendHolder target = this.target;
        // Unbinding a second time throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContactsName = null;
        target.tvContactChecked = null;
        target.rlLayout = null;
    }
}
