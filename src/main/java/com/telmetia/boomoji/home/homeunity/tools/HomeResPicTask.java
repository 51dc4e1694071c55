/*
 * Runs as an ITask: doTask starts the download run and returns the Disposable that cancels it. The
 * given list is kept, not copied, and its items are changed in place, so the caller's own objects
 * receive the new paths. The save folder is fixed once, in the constructor.
 */
package com.telmetia.boomoji.home.homeunity.tools;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiDownloadUtil;
import com.telmetia.boomoji.home.homeunity.event.HomeResItemEvent;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResInfoLocalData;
import com.telmetia.boomoji.manager.taskmanager.ITask;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches, one by one on an io thread, the package of each home item that is not on disk yet:
 * "srcfile/<resName>_<resVersion>_<gender>_android" on the ugc host, whose length the download
 * records under that URL (HomeDesignItemViewBinder checks the file against it). The package is the
 * item's first sequence (the cell becomes tappable) and the path Unity gets as resPath; the item
 * is stored and announced with a HomeResItemEvent.
 */
public class HomeResPicTask implements ITask {
    public static final String PACKAGE_URL = "http://ugc.app.example/srcfile/";
    private final List<HomeResInfoLocalData> mList;
    private final String mSavePath;

    public HomeResPicTask(List<HomeResInfoLocalData> list) {
        mList = list;
        mSavePath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getHomeresPicPath();
    }

    @Override
    public Disposable doTask() {
        // No observeOn follows, so the filter, the blocking download, the database put and the
        // event post all run on one io thread, one item after another.
        return Observable.fromIterable(mList)
                .subscribeOn(Schedulers.io())
                .filter(model -> model.getResName() != null
                        && (model.getFirstSequencePath() == null || !new File(model.getFirstSequencePath()).exists()))
                .map(model -> {
                    // For example, resName "sofa", resVersion "2" and gender "m" give the file
                    // name "sofa_2_m_android" after the host prefix.
                    String url = PACKAGE_URL + model.getResName() + "_" + model.getResVersion() + "_" + model.getGender() + "_android";
                    // An exception anywhere in this step ends the whole run, so items after a
                    // failing one are not fetched until the task runs again.
                    String path = new BoomojiDownloadUtil().download(url, mSavePath, 0L);
                    // A null path or a zero-length file leaves the item as it was and nothing is
                    // stored.
                    if (path != null && new File(path).length() > 0) {
                        model.setFirstSequencePath(path);
                        model.setLocalZipPath(path);
                        // The model keeps its own id, so this put updates the existing record when
                        // that id is non-zero and inserts a new one otherwise.
                        BooMojiApplication.getInstance().getBoxStore().boxFor(HomeResInfoLocalData.class).put(model);
                    }
                    return model;
                })
                .subscribe(model -> {
                    // An event is posted for every item that leaves this step with a path set.
                    if (model.getFirstSequencePath() != null) {
                        EventBus.getDefault().post(new HomeResItemEvent(model));
                    }
                }, throwable -> Logger.d("==home res== package error " + throwable.getMessage()));
    }
}
