package com.telmetia.boomoji.Friends;

/**
 * Base of the contracts' presenters.
 */
public abstract class BasePresenter {
}
