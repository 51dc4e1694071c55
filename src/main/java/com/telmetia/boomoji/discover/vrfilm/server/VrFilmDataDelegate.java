/*
 * Downloads the theatre catalogue, turns each group of the answer into one category row plus its
 * film rows, and writes both tables in one ObjectBox transaction. fetchDatas runs the request and
 * parsing on an io thread, moves the result to the main thread, and reports through the single
 * held Callback, which both fetchDatas and addCallback overwrite. Before the tables are replaced,
 * updateOrInsert carries download state over from stored films with the same uid and version. Any
 * thrown error, whether from the network, the answer or the store, ends in error.
 */
package com.telmetia.boomoji.discover.vrfilm.server;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreatTypeLocalData;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per process. Keeps the theatre categories (ThreatTypeLocalData) and their films
 * (ThreaterInfoLocalData, linked by the category uid) in step with the server. A film keeps its
 * downloaded icon and bundle while its version is unchanged.
 */
public class VrFilmDataDelegate {

    public interface Callback {
        void error(String msg);

        void complete();
    }

    private static VrFilmDataDelegate sHolder;
    private final VrFilmService mService = new VrFilmService();
    /**
     * Read on the main thread when a fetch finishes, so a callback set after the fetch started
     * still hears its result.
     */
    private Callback mCallback;

    public static synchronized VrFilmDataDelegate instance(Context ctx) {
        if (sHolder == null) {
            sHolder = new VrFilmDataDelegate();
        }
        return sHolder;
    }

    private VrFilmDataDelegate() {
    }

    /**
     * Only one callback is held, so this replaces any earlier one.
     */
    public void addCallback(Callback cb) {
        mCallback = cb;
    }

    /**
     * Fetches and stores on an io thread. The given callback, when not null, replaces the held one;
     * the one held when the result reaches the main thread hears it there.
     */
    public void fetchDatas(Callback callback) {
        if (callback != null) {
            mCallback = callback;
        }
        mService.getApi().getFilmResources("android", "boomoji")
                .subscribeOn(Schedulers.io())
                .map(jsonObject -> {
                    // A code other than 200 and a missing data array both end here; the answer's
                    // errmsg, null when absent, becomes the message passed to error.
                    JSONArray groups = jsonObject.getIntValue("code") == 200 ? jsonObject.getJSONArray("data") : null;
                    if (groups == null) {
                        throw new IllegalStateException(jsonObject.getString("errmsg"));
                    }
                    List<ThreatTypeLocalData> types = new ArrayList<>();
                    List<ThreaterInfoLocalData> films = new ArrayList<>();
                    for (int i = 0; i < groups.size(); i++) {
                        JSONObject group = groups.getJSONObject(i);
                        ThreatTypeLocalData type = JSON.parseObject(group.toJSONString(), ThreatTypeLocalData.class);
                        types.add(type);
                        JSONArray infos = group.getJSONArray("info");
                        // A group without an info array still yields its category row, only with
                        // no films.
                        if (infos == null) {
                            continue;
                        }
                        for (ThreaterInfoLocalData film : JSON.parseArray(infos.toJSONString(), ThreaterInfoLocalData.class)) {
                            film.setThreaterInfoTypeUid(type.getUid());
                            films.add(film);
                        }
                    }
                    // Runs on the io thread inside map, so a store failure reaches the error
                    // consumer just like a network failure.
                    updateOrInsert(types, films);
                    Logger.d("==threater== 拉取成功 types:" + types.size() + " films:" + films.size());
                    return films.size();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    if (mCallback != null) {
                        mCallback.complete();
                    }
                }, throwable -> error(throwable.getMessage()));
    }

    /**
     * Replaces both tables with the fetched rows inside one transaction, so a failure leaves the
     * old rows in place. For each new film with a non-empty uid, a stored film with the same uid
     * and resVersion lends it temp1, the two local paths and status. Example: stored uid "a",
     * version "2", downloaded; fetched "a" at "2" keeps the download, fetched "a" at "3" starts
     * without it. Films missing from the answer are dropped with the rest.
     */
    private void updateOrInsert(List<ThreatTypeLocalData> types, List<ThreaterInfoLocalData> films) {
        BoxStore boxStore = BooMojiApplication.getInstance().getBoxStore();
        boxStore.runInTx(() -> {
            Box<ThreatTypeLocalData> typeBox = boxStore.boxFor(ThreatTypeLocalData.class);
            Box<ThreaterInfoLocalData> filmBox = boxStore.boxFor(ThreaterInfoLocalData.class);
            List<ThreaterInfoLocalData> oldFilms = filmBox.getAll();
            for (ThreaterInfoLocalData film : films) {
                for (ThreaterInfoLocalData old : oldFilms) {
                    if (!TextUtils.isEmpty(film.getUid()) && film.getUid().equals(old.getUid())
                            && TextUtils.equals(film.getResVersion(), old.getResVersion())) {
                        film.setTemp1(old.getTemp1());
                        film.setLocalPath(old.getLocalPath());
                        film.setLocalZipPath(old.getLocalZipPath());
                        film.setStatus(old.getStatus());
                    }
                }
            }
            typeBox.removeAll();
            filmBox.removeAll();
            typeBox.put(types);
            filmBox.put(films);
        });
    }

    private void error(String msg) {
        Logger.d("==threater== 拉取失败 " + msg);
        if (mCallback != null) {
            mCallback.error(msg);
        }
    }
}
