/*
 * Keeps the cancel handles of started tasks in one process-wide list, guarded by the instance
 * lock. addTask starts a task and stores its Disposable, clearAllTask cancels and forgets all of
 * them, and getSize first drops handles already disposed and then counts the rest.
 */
package com.telmetia.boomoji.manager.taskmanager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Starts the app's background tasks and keeps them, so that a screen can cancel all of them at
 * once. A task counts as pending until it has finished or was cancelled.
 */
public class BoomojiTaskManager {
    private static BoomojiTaskManager mTaskManager;
    private final List<Disposable> mTasks = new ArrayList<>();

    public static synchronized BoomojiTaskManager getInstance() {
        if (mTaskManager == null) {
            mTaskManager = new BoomojiTaskManager();
        }
        return mTaskManager;
    }

    private BoomojiTaskManager() {
    }

    public synchronized void addTask(ITask task) {
        // The task starts here while the lock is held, so a slow doTask blocks every other call on
        // the manager; a null handle means nothing to cancel and is not kept.
        Disposable disposable = task.doTask();
        if (disposable != null) {
            mTasks.add(disposable);
        }
    }

    /**
     * Cancels every pending task.
     */
    public synchronized void clearAllTask() {
        for (Disposable disposable : mTasks) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        mTasks.clear();
    }

    /**
     * The number of tasks still running.
     */
    public synchronized int getSize() {
        // Removing through the iterator is needed, because removing from the list inside a
        // for-each would throw ConcurrentModificationException.
        Iterator<Disposable> iterator = mTasks.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isDisposed()) {
                iterator.remove();
            }
        }
        return mTasks.size();
    }
}
