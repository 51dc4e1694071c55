package com.telmetia.boomoji.discover.vrfilm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telmetia.boomoji.Friends.service.model.BoomojiFriendInfo;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiDownloadUtil;
import com.telmetia.boomoji.discover.vrfilm.server.VrFilmService;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the registered user's friends for the film screens, and a picked friend's avatar json
 * into the friends folder. View callbacks come on the main thread.
 */
public class BoomojiFriendPresenter extends BoomojiFriendContract.Presenter {
    private final BoomojiFriendContract.View view;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final VrFilmService mService = new VrFilmService();

    public BoomojiFriendPresenter(BoomojiFriendContract.View view) {
        this.view = view;
    }

    @Override
    public void getAnonymousList() {
        compositeDisposable.add(mService.getApi().getFriends(PreferenceManager.getInstance().getRegisterBooId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    List<BoomojiFriendInfo> friends = new ArrayList<>();
                    JSONArray data = jsonObject.getIntValue("code") == 200 ? jsonObject.getJSONArray("data") : null;
                    if (data != null) {
                        friends = JSON.parseArray(data.toJSONString(), BoomojiFriendInfo.class);
                    }
                    view.showBoomojiFriend(friends);
                    view.showFriendCount(friends.size());
                }, throwable -> {
                    Logger.d("==threater== friends error " + throwable.getMessage());
                    view.showFriendCount(0);
                }));
    }

    /**
     * json is the address of the friend's avatar json; it is downloaded under the friends folder
     * by booid, and its local path goes to showLoadSuccess for the seat at position.
     */
    @Override
    public void downProfile(String json, String booid, int position) {
        String dir = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getFriendsDbPath() + booid + "/";
        compositeDisposable.add(Observable.fromCallable(() -> {
                    String path = new BoomojiDownloadUtil().download(json, dir);
                    return path == null ? "" : path;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    if ("".equals(path)) {
                        view.showLoadFail(position);
                    } else {
                        view.showLoadSuccess(path, position);
                    }
                }, throwable -> view.showLoadFail(position)));
    }

    /**
     * Drops the loads still running, so none calls the view after the screen is destroyed.
     */
    public void clear() {
        compositeDisposable.clear();
    }
}
