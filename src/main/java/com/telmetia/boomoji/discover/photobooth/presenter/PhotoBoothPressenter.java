/*
 * Each public call maps to one of three private requests, passing "" as the friend booid for the
 * user alone and the friend's booid for a pair, always with the registered booid from
 * PreferenceManager. Answers are fastjson objects whose "code" must be 200; other codes and
 * request errors go to the view's error callbacks. All subscriptions live in one
 * CompositeDisposable that clear() empties.
 */
package com.telmetia.boomoji.discover.photobooth.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.discover.photobooth.service.PhotoBoothService;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads, deletes and uploads the booth configs of the registered user, alone or with a friend.
 * Requests run on io, view callbacks come on the main thread.
 */
public class PhotoBoothPressenter extends PhotoBoothJsonManager.Presenter {
    /**
     * Held for the presenter's life; clear() should run before the screen behind it goes away.
     */
    private final PhotoBoothJsonManager.View view;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PhotoBoothService photoBoothService = new PhotoBoothService();

    public PhotoBoothPressenter(PhotoBoothJsonManager.View view) {
        this.view = view;
    }

    @Override
    public void getSelfJsonList() {
        // An empty friend booid asks for the user's own configs; the double variant passes the
        // friend's.
        getJsonList("");
    }

    @Override
    public void getDoubleJsonList(String friendBooid) {
        getJsonList(friendBooid);
    }

    @Override
    public void deleteSelfPhoto(String json) {
        delete(json, "");
    }

    @Override
    public void deleteDoublePhoto(String json, String friendBooid) {
        delete(json, friendBooid);
    }

    @Override
    public void uploadSelfPhoto(String json) {
        upload(json, "");
    }

    @Override
    public void uploadDoublePhoto(String json, String friendBooid) {
        upload(json, friendBooid);
    }

    private void getJsonList(String friendBooid) {
        // Read on every request, so a changed registered booid applies to the next call.
        String booid = PreferenceManager.getInstance().getRegisterBooId();
        compositeDisposable.add(applySchedulers(photoBoothService.getApi().getJsonList(booid, friendBooid))
                .subscribe(jsonObject -> {
                    // Any code other than 200 reports the error and shows no list.
                    if (jsonObject.getIntValue("code") != 200) {
                        view.showPhotoBoothJsonError();
                        return;
                    }
                    List<String> list = new ArrayList<>();
                    JSONArray data = jsonObject.getJSONArray("data");
                    // A missing "data" array counts as empty: {"code":200} leads to showEmptyView
                    // followed by showSelfJsonList with an empty list.
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            // Each array entry is kept as its string form, one booth config per
                            // item.
                            list.add(data.getString(i));
                        }
                    }
                    if (list.isEmpty()) {
                        view.showEmptyView();
                    }
                    // Runs for an empty list too, for the single and the double list alike.
                    view.showSelfJsonList(list);
                }, throwable -> {
                    Logger.d("photo booth list error " + throwable.getMessage());
                    view.showPhotoBoothJsonError();
                }));
    }

    private void delete(String json, String friendBooid) {
        String booid = PreferenceManager.getInstance().getRegisterBooId();
        compositeDisposable.add(applySchedulers(photoBoothService.getApi().deleteJson(booid, friendBooid, json))
                .subscribe(jsonObject -> {
                    // Only code 200 counts as success; a failed request also ends in deleteError.
                    if (jsonObject.getIntValue("code") == 200) {
                        view.deleteSuccess();
                    } else {
                        view.deleteError();
                    }
                }, throwable -> view.deleteError()));
    }

    private void upload(String json, String friendBooid) {
        String booid = PreferenceManager.getInstance().getRegisterBooId();
        compositeDisposable.add(applySchedulers(photoBoothService.getApi().uploadJson(booid, friendBooid, json))
                .subscribe(jsonObject -> {
                    // Same rule as delete: 200 is success, any other code or a failed request is
                    // uploadError.
                    if (jsonObject.getIntValue("code") == 200) {
                        view.uploadSuccess();
                    } else {
                        view.uploadError();
                    }
                }, throwable -> view.uploadError()));
    }

    /**
     * Drops the requests still running, so none calls the view after the screen is destroyed.
     */
    public void clear() {
        // clear rather than dispose, so the presenter can still start requests afterwards.
        compositeDisposable.clear();
    }

    private Observable<JSONObject> applySchedulers(Observable<JSONObject> request) {
        // Requests run on the io scheduler and results arrive on the main thread, where the view
        // callbacks may touch widgets.
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
