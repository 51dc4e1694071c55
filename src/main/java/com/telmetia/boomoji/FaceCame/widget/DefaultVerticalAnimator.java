/*
 * Passes FragmentAnimator four slide resources, which are the enter, exit, pop-enter and pop-exit
 * animations.
 */
package com.telmetia.boomoji.FaceCame.widget;

import com.telmetia.boomoji.R;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Fragment transitions that slide the new fragment up from the bottom and back down when popped.
 */
public class DefaultVerticalAnimator extends FragmentAnimator {

    public DefaultVerticalAnimator() {
        // The arguments must stay in this order, because the constructor takes them by position.
        super(R.anim.facecam_v_fragment_enter, R.anim.facecam_v_fragment_exit,
                R.anim.facecam_v_fragment_pop_enter, R.anim.facecam_v_fragment_pop_exit);
    }
}
