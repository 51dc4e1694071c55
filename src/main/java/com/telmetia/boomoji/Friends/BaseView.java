package com.telmetia.boomoji.Friends;

/**
 * Base of the contracts' views.
 */
public interface BaseView {
}
