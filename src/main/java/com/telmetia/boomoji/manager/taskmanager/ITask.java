/*
 * One-method contract: doTask starts background work and returns its Disposable, or null when
 * there is nothing to cancel.
 */
package com.telmetia.boomoji.manager.taskmanager;

import io.reactivex.disposables.Disposable;

/**
 * A piece of background work that BoomojiTaskManager starts; doTask starts it and gives back the
 * handle that cancels it.
 */
public interface ITask {
    Disposable doTask();
}
