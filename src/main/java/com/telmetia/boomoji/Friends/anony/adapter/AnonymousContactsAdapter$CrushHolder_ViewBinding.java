/*
 * Connects a CrushHolder to three views of its inflated row. The constructor finds each view by id
 * and stores it in a holder field, and unbind sets those same fields back to null. The holder
 * stays in target until unbind runs, so unbind can succeed only once.
 */
package com.telmetia.boomoji.Friends.anony.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class AnonymousContactsAdapter$CrushHolder_ViewBinding implements Unbinder {
    private AnonymousContactsAdapter.CrushHolder target;

    public AnonymousContactsAdapter$CrushHolder_ViewBinding(AnonymousContactsAdapter.CrushHolder target, View source) {
        this.target = target;

        // Each lookup throws with the field name in its message if the id is missing or the view
        // has a different class.
        target.text_crushe_empty = Utils.findRequiredViewAsType(source, R.id.text_crushe_empty, "field 'text_crushe_empty'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.textCrushe = Utils.findRequiredViewAsType(source, R.id.text_crushe, "field 'textCrushe'", TextView.class);
    }

    @Override
    public void unbind() {
        AnonymousContactsAdapter.CrushHolder target = this.target;
        // A second call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text_crushe_empty = null;
        target.recyclerView = null;
        target.textCrushe = null;
    }
}
