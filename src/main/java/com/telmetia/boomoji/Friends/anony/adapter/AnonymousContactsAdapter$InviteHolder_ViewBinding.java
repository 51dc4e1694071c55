/*
 * Connects an InviteHolder, the contact row of AnonymousContactsAdapter, to the six views it reads
 * while binding. The constructor finds each one by id in the inflated row and stores it in the
 * holder, and unbind clears all six fields. The binding holds the holder in target only until
 * unbind runs, so unbind can succeed once.
 */
package com.telmetia.boomoji.Friends.anony.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class AnonymousContactsAdapter$InviteHolder_ViewBinding implements Unbinder {
    private AnonymousContactsAdapter.InviteHolder target;

    public AnonymousContactsAdapter$InviteHolder_ViewBinding(AnonymousContactsAdapter.InviteHolder target, View source) {
        this.target = target;

        target.tvAnonyLove = Utils.findRequiredViewAsType(source, R.id.tv_anony_love, "field 'tvAnonyLove'", TextView.class);
        target.tvContactsName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'tvContactsName'", TextView.class);
        // The check mark is a CheckedTextView, so the adapter can read and set its checked state.
        target.tvContactChecked = Utils.findRequiredViewAsType(source, R.id.tv_contact_checked, "field 'tvContactChecked'", CheckedTextView.class);
        target.relLoveLetter = Utils.findRequiredViewAsType(source, R.id.rel_love_Letter, "field 'relLoveLetter'", RelativeLayout.class);
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", LinearLayout.class);
        // view_contacts is found as a plain View with no class check, because the adapter only
        // changes its visibility.
        target.view_contacts = Utils.findRequiredView(source, R.id.view_contacts, "field 'view_contacts'");
    }

    @Override
    public void unbind() {
        AnonymousContactsAdapter.InviteHolder target = this.target;
        // This guards against a second unbind, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAnonyLove = null;
        target.tvContactsName = null;
        target.tvContactChecked = null;
        target.relLoveLetter = null;
        target.rlLayout = null;
        target.view_contacts = null;
    }
}
