/*
 * Butter Knife binding for GreetingMenuRecentFragment. The constructor finds the grid and the
 * empty-state text in the inflated view and assigns them to the fragment, and fails if either is
 * missing or of the wrong type. unbind nulls both fields and works only once; a second call throws
 * IllegalStateException, because target is already null.
 */
package com.telmetia.boomoji.greeting.menu.recent;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;


public class GreetingMenuRecentFragment_ViewBinding implements Unbinder {
    private GreetingMenuRecentFragment target;

    @UiThread
    public GreetingMenuRecentFragment_ViewBinding(GreetingMenuRecentFragment target, View source) {
        this.target = target;

        target.greetingRecentSrv = Utils.findRequiredViewAsType(source, R.id.greeting_recent_srv, "field 'greetingRecentSrv'", RecyclerView.class);
        target.greetingRecentAtv = Utils.findRequiredViewAsType(source,R.id.greeting_recent_atv , "field 'greetingRecentAtv'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        GreetingMenuRecentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.greetingRecentSrv = null;
        target.greetingRecentAtv = null;
    }
}
