/*
 * Looks up each view of one contact row by its id in the inflated row and assigns it to the
 * matching field of the row holder, then clears those fields again in unbind. The constructor
 * stores the holder, and unbind releases it, so a second unbind call throws.
 */
package com.telmetia.boomoji.Friends.anony;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public final class AnonymousSearchAdapter$ContactsLoveHolder_ViewBinding implements Unbinder {
  private AnonymousSearchAdapter.ContactsLoveHolder target;

  public AnonymousSearchAdapter$ContactsLoveHolder_ViewBinding(AnonymousSearchAdapter.ContactsLoveHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the row has no view with that id or
    // the view is of another type.
    target.checkedTextView = Utils.findRequiredViewAsType(source, R.id.tv_contact_checked, "field 'checkedTextView'", CheckedTextView.class);
    target.mTvAnonyLove = Utils.findRequiredViewAsType(source, R.id.tv_anony_love, "field 'mTvAnonyLove'", TextView.class);
    target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'mTvContacts'", TextView.class);
    target.rel_love_Letter = Utils.findRequiredViewAsType(source, R.id.rel_love_Letter, "field 'rel_love_Letter'", RelativeLayout.class);
    target.view_contacts = Utils.findRequiredView(source, R.id.view_contacts, "field 'view_contacts'");
  }

  @Override
  public void unbind() {
    AnonymousSearchAdapter.ContactsLoveHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored holder is cleared before its fields are, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.checkedTextView = null;
    target.mTvAnonyLove = null;
    target.mTvContacts = null;
    target.rel_love_Letter = null;
    target.view_contacts = null;
  }
}
