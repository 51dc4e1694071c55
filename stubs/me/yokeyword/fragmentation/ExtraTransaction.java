// Small working replacement of the Fragmentation library (me.yokeyword): the start variant that keeps the fragment below visible.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

/**
 * Only startDontHideSelf here; the library's abstract class also sets tags and custom animations.
 */
public class ExtraTransaction {

    private final SupportActivity mActivity;

    ExtraTransaction(SupportActivity activity) {
        mActivity = activity;
    }

    /** Starts the fragment above the top one without hiding it. */
    public void startDontHideSelf(ISupportFragment toFragment) {
        mActivity.getSupportFragmentManager().executePendingTransactions();
        Fragment top = mActivity.getTopFragment();
        if (top == null) {
            throw new NullPointerException("There is no Fragment in the FragmentManager, maybe you need to call loadRootFragment() first!");
        }
        mActivity.startInContainer(top.getId(), toFragment, false, top);
    }
}
