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
 * Fetches the icon of each home item that is not on disk yet, one by one on an io thread, into
 * the home resource folder; each fetched icon's path is set as the item's local path and the
 * item is announced with a HomeResItemEvent.
 */
public class HomeResPicTask implements ITask {
    private final List<HomeResInfoLocalData> mList;
    private final String mSavePath;

    public HomeResPicTask(List<HomeResInfoLocalData> list) {
        mList = list;
        mSavePath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getHomeResTypePath();
    }

    @Override
    public Disposable doTask() {
        return Observable.fromIterable(mList)
                .subscribeOn(Schedulers.io())
                .filter(model -> model.getIconUrl() != null
                        && (model.getLocalPath() == null || !new File(model.getLocalPath()).exists()))
                .map(model -> {
                    String path = new BoomojiDownloadUtil().download(model.getIconUrl(), mSavePath);
                    if (path != null) {
                        model.setLocalPath(path);
                    }
                    return model;
                })
                .subscribe(model -> {
                    if (model.getLocalPath() != null) {
                        EventBus.getDefault().post(new HomeResItemEvent(model));
                    }
                }, throwable -> Logger.d("==home res== pic error " + throwable.getMessage()));
    }
}
