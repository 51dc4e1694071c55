/*
 * Pulls the booth resources from the server on an io thread and stores them in ObjectBox.
 * fetchDatas refreshes the ready-made booths, fetchEditBundleDatas the create-screen tabs and
 * items, and downloadEditPictures then fetches missing item pictures and records their paths. Both
 * refreshes replace rows in one transaction while carrying over the local state of rows that did
 * not change. There is no observeOn, so every Callback call arrives on the io thread, not the main
 * thread.
 */
package com.telmetia.boomoji.discover.photobooth.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothItemModel;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothItemModel_;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel_;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothTypeModel;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiDownloadUtil;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance per process. Keeps the ready-made booths (PhotoBoothModel rows whose type is the
 * booth kind, "1" alone or "2" with a friend) and the create screen's bundles (PhotoBoothTypeModel
 * tabs and PhotoBoothItemModel items) in step with the server.
 */
public class PhototBoothDelegate {

    /**
     * Every method accepts a null Callback; failures are then only logged.
     */
    public interface Callback {
        void complete();

        void error(String msg);
    }

    private static PhototBoothDelegate sHolder;
    private final PhotoBoothService mService = new PhotoBoothService();

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls share one
     * delegate.
     */
    public static synchronized PhototBoothDelegate instance(Context ctx) {
        if (sHolder == null) {
            sHolder = new PhototBoothDelegate();
        }
        return sHolder;
    }

    private PhototBoothDelegate() {
    }

    /**
     * Each data group carries a type and an info array, and every booth parsed from info takes the
     * group's type: a group of type "2" with three info entries adds three booths of type "2".
     */
    public void fetchDatas(Callback callback) {
        mService.getApi().getResources("android", "boomoji", "booth")
                .subscribeOn(Schedulers.io())
                .subscribe(jsonObject -> {
                    JSONArray groups = data(jsonObject);
                    // A non-200 code and a missing data array both end here, reported with the
                    // server's errmsg.
                    if (groups == null) {
                        error(callback, jsonObject.getString("errmsg"));
                        return;
                    }
                    List<PhotoBoothModel> booths = new ArrayList<>();
                    for (int i = 0; i < groups.size(); i++) {
                        JSONObject group = groups.getJSONObject(i);
                        for (PhotoBoothModel model : parse(group, PhotoBoothModel.class)) {
                            model.setType(group.getString("type"));
                            booths.add(model);
                        }
                    }
                    updateOrInsertBooths(booths);
                    if (callback != null) {
                        callback.complete();
                    }
                }, throwable -> error(callback, throwable.getMessage()));
    }

    /**
     * Each group becomes one PhotoBoothTypeModel parsed from the whole group, and its info entries
     * become PhotoBoothItemModel items tagged with the group's type.
     */
    public void fetchEditBundleDatas(Callback callback) {
        mService.getApi().getResources("android", "boomoji", "edit")
                .subscribeOn(Schedulers.io())
                .subscribe(jsonObject -> {
                    JSONArray groups = data(jsonObject);
                    if (groups == null) {
                        error(callback, jsonObject.getString("errmsg"));
                        return;
                    }
                    List<PhotoBoothTypeModel> types = new ArrayList<>();
                    List<PhotoBoothItemModel> items = new ArrayList<>();
                    for (int i = 0; i < groups.size(); i++) {
                        JSONObject group = groups.getJSONObject(i);
                        types.add(JSON.parseObject(group.toJSONString(), PhotoBoothTypeModel.class));
                        for (PhotoBoothItemModel item : parse(group, PhotoBoothItemModel.class)) {
                            item.setType(group.getString("type"));
                            items.add(item);
                        }
                    }
                    BoxStore mBoxStore = BooMojiApplication.getInstance().getBoxStore();
                    // Reading the old items, copying their local state and swapping both tables
                    // run in one transaction, so the swap is committed as a whole or not at all.
                    mBoxStore.runInTx(() -> {
                        Box<PhotoBoothTypeModel> typeBox = mBoxStore.boxFor(PhotoBoothTypeModel.class);
                        Box<PhotoBoothItemModel> itemBox = mBoxStore.boxFor(PhotoBoothItemModel.class);
                        List<PhotoBoothItemModel> oldItems = itemBox.getAll();
                        for (PhotoBoothItemModel item : items) {
                            for (PhotoBoothItemModel old : oldItems) {
                                // A new item keeps the local paths and status of the stored item
                                // with the same non-empty id unless its resVersion rose. Old 3 and
                                // new 3 keeps them; new 4 starts with no firstSequencePath, so
                                // downloadEditPictures fetches its picture again. Items with an
                                // empty id never inherit anything.
                                if (!TextUtils.isEmpty(item.getId()) && item.getId().equals(old.getId())
                                        && item.getResVersion() <= old.getResVersion()) {
                                    item.setLocalPath(old.getLocalPath());
                                    item.setLocalZipPath(old.getLocalZipPath());
                                    item.setFirstSequencePath(old.getFirstSequencePath());
                                    item.setStatus(old.getStatus());
                                }
                            }
                        }
                        // All old rows go, including tabs and items the server no longer sends.
                        typeBox.removeAll();
                        itemBox.removeAll();
                        typeBox.put(types);
                        itemBox.put(items);
                    });
                    if (callback != null) {
                        callback.complete();
                    }
                }, throwable -> error(callback, throwable.getMessage()));
    }

    /**
     * Downloads the picture (iconUrl) of each create-screen bundle that has none on disk into the
     * bundle folder, on an io thread, and keeps its path as the item's firstSequencePath, in the
     * given item and in the stored rows of that bundle id. Calls back once all are done.
     */
    public void downloadEditPictures(List<PhotoBoothItemModel> items, Callback callback) {
        // Resolved on the calling thread before the stream starts.
        String dir = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getBoomojiPhotoboothBundlePath();
        Observable.fromIterable(items)
                .subscribeOn(Schedulers.io())
                .filter(item -> !TextUtils.isEmpty(item.getIconUrl())
                        && (item.getFirstSequencePath() == null || !new File(item.getFirstSequencePath()).exists()))
                .subscribe(item -> {
                    // Downloads run synchronously on the io thread, one item after another; a null
                    // path leaves the item and the stored rows unchanged.
                    String path = new BoomojiDownloadUtil().download(item.getIconUrl(), dir);
                    if (path != null) {
                        item.setFirstSequencePath(path);
                        storeFirstSequencePath(item.getId(), path);
                    }
                }, throwable -> error(callback, throwable.getMessage()), () -> {
                    if (callback != null) {
                        callback.complete();
                    }
                });
    }

    /**
     * An item with an empty id is updated only in memory. The query below can match several rows,
     * and each of them gets the path.
     */
    private void storeFirstSequencePath(String id, String path) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        BoxStore mBoxStore = BooMojiApplication.getInstance().getBoxStore();
        mBoxStore.runInTx(() -> {
            Box<PhotoBoothItemModel> itemBox = mBoxStore.boxFor(PhotoBoothItemModel.class);
            List<PhotoBoothItemModel> rows = itemBox.query().equal(PhotoBoothItemModel_.id, id).build().find();
            for (PhotoBoothItemModel row : rows) {
                row.setFirstSequencePath(path);
            }
            itemBox.put(rows);
        });
    }

    /**
     * Replaces the ready-made booths in one transaction. A booth keeps its rendered picture when
     * its config is unchanged; the user's own booths (type = a booid) are not touched.
     */
    private void updateOrInsertBooths(List<PhotoBoothModel> booths) {
        BoxStore mBoxStore = BooMojiApplication.getInstance().getBoxStore();
        mBoxStore.runInTx(() -> {
            Box<PhotoBoothModel> box = mBoxStore.boxFor(PhotoBoothModel.class);
            // Old rows are gathered by the two booth kinds only, and box.remove below deletes
            // exactly this list.
            List<PhotoBoothModel> oldBooths = box.query().equal(PhotoBoothModel_.type, "1").build().find();
            oldBooths.addAll(box.query().equal(PhotoBoothModel_.type, "2").build().find());
            for (PhotoBoothModel booth : booths) {
                for (PhotoBoothModel old : oldBooths) {
                    // Picture path and status carry over only when equals matches and the config
                    // file text is identical. A changed config leaves firstSequencePath unset, so
                    // SysPhotoTask renders that booth again.
                    if (booth.equals(old) && TextUtils.equals(booth.getConfigFile(), old.getConfigFile())) {
                        booth.setFirstSequencePath(old.getFirstSequencePath());
                        booth.setStatus(old.getStatus());
                    }
                }
            }
            box.remove(oldBooths);
            box.put(booths);
        });
    }

    /**
     * Null for any code other than 200, and also when the data field is missing.
     */
    private JSONArray data(JSONObject jsonObject) {
        return jsonObject.getIntValue("code") == 200 ? jsonObject.getJSONArray("data") : null;
    }

    private <T> List<T> parse(JSONObject group, Class<T> type) {
        JSONArray infos = group.getJSONArray("info");
        // A group without info yields an empty list and so adds nothing.
        return infos == null ? new ArrayList<>() : JSON.parseArray(infos.toJSONString(), type);
    }

    private void error(Callback callback, String msg) {
        Logger.d("==photo booth== 拉取失败 " + msg);
        if (callback != null) {
            callback.error(msg);
        }
    }
}
