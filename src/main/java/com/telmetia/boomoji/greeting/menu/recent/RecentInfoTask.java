/*
 * The work runs on an io scheduler thread once doTask subscribes, and the returned Disposable lets
 * the caller stop it between entries; entries rejected by needsFrames are never touched.
 */
package com.telmetia.boomoji.greeting.menu.recent;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.greeting.creation.main.GreetingCreateTask;
import com.telmetia.boomoji.manager.taskmanager.ITask;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Renders the previews of recent greetings whose frames are missing, the way GreetingCreateTask
 * does for the user's greetings, keeps them in the RecentInfo box and posts a
 * RecentInfoChangedEvent for each.
 */
public class RecentInfoTask implements ITask {
    private final List<RecentInfo> list;

    public RecentInfoTask(List<RecentInfo> list) {
        this.list = list;
    }

    @Override
    public Disposable doTask() {
        Box<RecentInfo> box = BooMojiApplication.getInstance().getBoxStore().boxFor(RecentInfo.class);
        // Any exception ends the whole run and is only logged; entries are updated in place, so
        // the onNext handler has nothing left to do.
        return Observable
                .fromIterable(list)
                .filter(info -> GreetingCreateTask.needsFrames(info.getStatus(), info.getFirstSequencePath(), info.getLocalZipPath()))
                .map(info -> {
                    File[] frames = GreetingCreateTask.renderFrames(info.getLocalZipPath());
                    // When rendering yields null the entry is neither stored nor announced and
                    // keeps its old paths and status.
                    if (frames != null) {
                        info.setLocalSequencePath(frames[0].getParent());
                        info.setFirstSequencePath(frames[0].getAbsolutePath());
                        info.setLocalGifPath(frames[0].getAbsolutePath());
                        info.setStatus(4);
                        // Stored before posting, so a subscriber that reloads from the box already
                        // sees the new paths.
                        box.put(info);
                        EventBus.getDefault().post(new RecentInfoChangedEvent(info));
                    }
                    return info;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(info -> {
                }, throwable -> Logger.d("==recent task== error " + throwable.getMessage()));
    }
}
