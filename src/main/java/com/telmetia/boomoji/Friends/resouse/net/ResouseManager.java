/*
 * Wraps ResouseService for the resource screens. The two category getters differ only in the
 * module name they pass, and the resource list getter forwards its id string untouched.
 */
package com.telmetia.boomoji.Friends.resouse.net;

import com.telmetia.boomoji.Friends.resouse.info.StickerResouceInfo;
import com.telmetia.boomoji.character.newcharacter.bean.CategoryNewInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * Hands out the resource catalogue streams; every subscription runs its own request.
 */
public class ResouseManager {
    private static final String MODULE_LENS = "lens";
    private static final String MODULE_STICKER = "sticker";

    /**
     * One ResouseService per manager, built in the constructor and reused by every getter.
     */
    private ResouseService mService;

    public ResouseManager() {
        mService = new ResouseService();
    }

    /** The lens categories. */
    public Observable<List<CategoryNewInfo>> getUserResouceLens() {
        return mService.getCategoryList(MODULE_LENS);
    }

    /** The sticker categories. */
    public Observable<List<CategoryNewInfo>> getUserResouceSticker() {
        return mService.getCategoryList(MODULE_STICKER);
    }

    /**
     * The resources of the categories in listAllId, a comma separated id list (a leading comma is
     * allowed).
     */
    public Observable<List<StickerResouceInfo>> getResouceInfoList(String listAllId) {
        // The id string is passed through as is, with no trimming of the leading comma and no
        // checks.
        return mService.getResList(listAllId);
    }
}
