/*
 * Reads and resets the locally stored sticker catalogue. Tab types come from a JSON array kept in
 * local data and are filtered by sex. Stickers come from the StickerModel box, queried by type and
 * sex. deleteStickerGifs wipes every made GIF and frame folder and moves each sticker's status
 * back, so the GIF-making task starts it again from the right step.
 */
package com.telmetia.boomoji.discover.sticker.provider;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.discover.sticker.model.StickerModel_;
import com.telmetia.boomoji.discover.sticker.model.TypeModel;
import com.telmetia.boomoji.discover.sticker.tools.StoreStickerDelegate;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored sticker catalogue: the tab types StoreStickerDelegate kept and the StickerModel
 * box. Blocking; call it off the main thread.
 */
public class StickerProviderDelegate {

    /**
     * The box is taken once, from the application's store, when the delegate is built.
     */
    private final Box<StickerModel> mStickerBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StickerModel.class);

    /**
     * The tab types stored for this sex, in catalogue order; empty when none are stored.
     */
    public List<TypeModel> queryStickerTypes(Context context, int sex) {
        List<TypeModel> types = new ArrayList<>();
        // A null or empty string means nothing is stored, and the empty list is returned.
        String json = BooMojiApplication.getLocalData().getString(StoreStickerDelegate.KEY_STICKER_TYPES);
        if (TextUtils.isEmpty(json)) {
            return types;
        }
        // Sex must match exactly, so an entry with sex 1 is kept only for a call with 1; entries
        // keep the order of the stored array.
        for (TypeModel model : JSON.parseArray(json, TypeModel.class)) {
            if (model.getSex() == sex) {
                types.add(model);
            }
        }
        return types;
    }

    /**
     * The stored stickers of one type and sex, highest order first.
     */
    public List<StickerModel> queryStickersByType(Context context, String type, String sex) {
        // sex arrives as a string and is parsed here; a non-numeric value throws
        // NumberFormatException before the query runs.
        Query<StickerModel> query = mStickerBox.query()
                .equal(StickerModel_.type, type)
                .equal(StickerModel_.sex, Integer.parseInt(sex))
                .orderDesc(StickerModel_.order)
                .build();
        List<StickerModel> stickers = query.find();
        // The query is closed right after find to release its native resources; the returned list
        // stays usable.
        query.close();
        return stickers;
    }

    /**
     * Deletes every made sticker GIF and its frames, so each sticker is made again from its bundle
     * (status 2) or, without one, downloaded again (status 0).
     */
    public void deleteStickerGifs(Context context) {
        List<StickerModel> stickers = mStickerBox.getAll();
        for (StickerModel model : stickers) {
            deleteFile(model.getLocalGifPath());
            deleteFile(model.getLocalSequencePath());
            model.setLocalGifPath(null);
            model.setFirstSequencePath(null);
            model.setLocalSequencePath(null);
            // For example, a localZipPath that is set but whose folder was deleted gives status 0,
            // the same as no path at all.
            if (model.getLocalZipPath() != null && new File(model.getLocalZipPath()).exists()) {
                model.setStatus(2);
            } else {
                model.setStatus(0);
            }
        }
        // A single put writes every changed model back.
        mStickerBox.put(stickers);
    }

    private void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // The walk is recursive because File.delete fails on a non-empty folder, so a frame
        // folder's files go first. A plain file goes straight to delete, and a missing path makes
        // delete return false.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child.getAbsolutePath());
                }
            }
        }
        file.delete();
    }
}
