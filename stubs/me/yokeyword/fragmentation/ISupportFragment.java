// Small working replacement of the Fragmentation library (me.yokeyword): what SupportActivity asks of its fragments.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The library's interface declares many more methods.
 */
public interface ISupportFragment {

    /** True when the fragment handled the back press itself. */
    boolean onBackPressedSupport();

    /** The animations of the transactions that bring this fragment in and take it out. */
    FragmentAnimator onCreateFragmentAnimator();
}
