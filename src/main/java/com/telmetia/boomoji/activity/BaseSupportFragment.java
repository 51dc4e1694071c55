package com.telmetia.boomoji.activity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the fragments that BaseSupportActivity stacks.
 */
public class BaseSupportFragment extends SupportFragment {
}
