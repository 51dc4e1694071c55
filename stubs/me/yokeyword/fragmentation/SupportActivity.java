// Small working replacement of the Fragmentation library (me.yokeyword): an activity that stacks SupportFragments on the support FragmentManager.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    private static final String TAG = "Fragmentation";

    /**
     * Puts the fragment in the container as the root of the stack (one back stack entry); it is
     * attached when this returns.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, to, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Pops the stack down to the fragment of the class popTo (and that one too when
     * includePopTo), then starts toFragment in the container of the fragment that was on top.
     */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> popTo, boolean includePopTo) {
        FragmentManager fm = getSupportFragmentManager();
        fm.executePendingTransactions();
        Fragment top = getTopFragment();
        if (top == null) {
            throw new NullPointerException("There is no Fragment in the FragmentManager, maybe you need to call loadRootFragment() first!");
        }
        int containerId = top.getId();
        popTo(popTo, includePopTo);
        Fragment newTop = getTopFragment();
        startInContainer(containerId, toFragment, newTop != null && newTop != toFragment, newTop);
    }

    /** Pops the stack down to the fragment of the class targetFragmentClass, that one too when includeTargetFragment. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        boolean popped = getSupportFragmentManager().popBackStackImmediate(targetFragmentClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        if (!popped) {
            Log.e(TAG, "Pop failure! Can't find FragmentTag:" + targetFragmentClass.getName() + " in the FragmentManager's Stack.");
        }
    }

    /** Takes the top fragment off the stack. */
    public void pop() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    /** Transactions with extra options. */
    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    /**
     * The back key goes first to the fragment on screen; if it does not handle it,
     * onBackPressedSupport runs.
     */
    @Override
    public final void onBackPressed() {
        Fragment active = getActiveFragment();
        // The library also offers an unhandled back press to the active fragment's parent
        // fragments before the activity; this stub asks only the fragment itself.
        if (active != null && ((ISupportFragment) active).onBackPressedSupport()) {
            return;
        }
        onBackPressedSupport();
    }

    /** Pops the top fragment while more than one is stacked, otherwise closes the activity. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    void startInContainer(int containerId, ISupportFragment toFragment, boolean hideTop, Fragment top) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        FragmentAnimator animator = toFragment.onCreateFragmentAnimator();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        ft.add(containerId, to, tag);
        if (hideTop) {
            ft.hide(top);
        }
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    /** The last added fragment that is an ISupportFragment. */
    Fragment getTopFragment() {
        // Package-private and typed Fragment here; the library's getTopFragment is public and
        // returns ISupportFragment.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment) {
                return fragment;
            }
        }
        return null;
    }

    /** The top ISupportFragment that is resumed and shown. */
    private Fragment getActiveFragment() {
        // Unlike the library, which also descends into child fragment managers, only the
        // activity's own fragments are searched.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }
}
