/*
 * Fetches the sticker catalogue on an io thread and stores it locally. Each group except "uires"
 * becomes a tab type. Its stickers that have a download address are tagged with the group type and
 * written to the ObjectBox box through updateOrInsertStickers. The type list is then saved as JSON
 * in local data. Both writes happen only after a reply with code 200 and a data array; failures
 * are only logged.
 */
package com.telmetia.boomoji.discover.sticker.tools;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.discover.sticker.model.TypeModel;
import com.telmetia.boomoji.discover.sticker.service.StickerService;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the sticker catalogue (every type but "uires") in the StickerModel box, and its tab types
 * under KEY_STICKER_TYPES. One instance per process.
 */
public class StoreStickerDelegate {

    public static final String KEY_STICKER_TYPES = "sticker_types";
    private static final String UI_RES_TYPE = "uires";

    private static StoreStickerDelegate sHolder;

    /**
     * The instance is created on the first call; synchronized so two threads cannot each create
     * one.
     */
    public static synchronized StoreStickerDelegate instance() {
        if (sHolder == null) {
            sHolder = new StoreStickerDelegate();
        }
        return sHolder;
    }

    private StoreStickerDelegate() {
    }

    public void fetchDatas(Context context) {
        new StickerService().getApi().getStickers(3, "android", "boomoji", "sticker")
                .subscribeOn(Schedulers.io())
                .subscribe(jsonObject -> {
                    if (jsonObject.getIntValue("code") != 200) {
                        Logger.d("==sticker store== 拉取失败 " + jsonObject.getString("errmsg"));
                        return;
                    }
                    JSONArray groups = jsonObject.getJSONArray("data");
                    if (groups == null) {
                        return;
                    }
                    List<TypeModel> types = new ArrayList<>();
                    List<StickerModel> stickers = new ArrayList<>();
                    for (int i = 0; i < groups.size(); i++) {
                        JSONObject group = groups.getJSONObject(i);
                        String type = group.getString("type");
                        // Matching ignores case, so "UIRes" groups are skipped as well and get
                        // neither a tab type nor box rows.
                        if (UI_RES_TYPE.equalsIgnoreCase(type)) {
                            continue;
                        }
                        types.add(JSON.parseObject(group.toJSONString(), TypeModel.class));
                        JSONArray infos = group.getJSONArray("info");
                        if (infos == null) {
                            continue;
                        }
                        for (StickerModel model : JSON.parseArray(infos.toJSONString(), StickerModel.class)) {
                            // Stickers with no download address are dropped. Kept ones get the
                            // group's type, which updateOrInsertStickers uses to tell catalogue
                            // rows from "uires" rows.
                            if (model.getDownloadUrl() != null) {
                                model.setType(type);
                                stickers.add(model);
                            }
                        }
                    }
                    // Stickers are stored first, so an exception in the transaction ends this
                    // callback before the type list is overwritten.
                    updateOrInsertStickers(stickers);
                    BooMojiApplication.getLocalData().setString(KEY_STICKER_TYPES, JSON.toJSONString(types));
                    Logger.d("==sticker store== 拉取成功 types:" + types.size() + " stickers:" + stickers.size());
                }, throwable -> Logger.d("==sticker store== 拉取失败 " + throwable.getMessage()));
    }

    /**
     * In one transaction the catalogue rows are replaced by freshStickers, each keeping the local
     * state of the stored row with the same sticker id; the "uires" rows stay as they are.
     */
    private void updateOrInsertStickers(final List<StickerModel> freshStickers) {
        // All stored non-uires rows are removed and only the fresh list is put back, so a
        // catalogue sticker missing from the new reply is deleted. A fresh sticker with an empty
        // id never takes over stored state.
        final BoxStore boxStore = BooMojiApplication.getInstance().getBoxStore();
        boxStore.runInTx(() -> {
            Box<StickerModel> box = boxStore.boxFor(StickerModel.class);
            List<StickerModel> oldStickers = new ArrayList<>();
            for (StickerModel model : box.getAll()) {
                if (!UI_RES_TYPE.equalsIgnoreCase(model.getType())) {
                    oldStickers.add(model);
                }
            }
            for (StickerModel fresh : freshStickers) {
                for (StickerModel old : oldStickers) {
                    // Ids are compared with equals, so matching is case-sensitive, and copy runs
                    // once for each stored row sharing the id.
                    if (!TextUtils.isEmpty(fresh.getStickerId()) && fresh.getStickerId().equals(old.getStickerId())) {
                        fresh.copy(old);
                    }
                }
            }
            box.remove(oldStickers);
            box.put(freshStickers);
        });
    }
}
