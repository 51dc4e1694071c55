/*
 * Writes StickerModel objects into the ObjectBox store. put reads every property through its
 * getter and sends the values in five collect calls, the first flagged PUT_FLAG_FIRST and the last
 * PUT_FLAG_COMPLETE. It then writes the id returned by that last call back into the entity.
 * Property ids come from StickerModel_, and the nested Factory is how the store obtains a cursor
 * for a transaction and native cursor handle.
 */
package com.telmetia.boomoji.discover.sticker.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * @see Cursor
 */
public final class StickerModelCursor extends Cursor<StickerModel> {
    private static final StickerModel_.StickerModelIdGetter ID_GETTER = StickerModel_.__ID_GETTER;


    /**
     * Property ids read from StickerModel_ once at class load; each one names the slot that put
     * writes a value under.
     */
    private final static int __ID_stickerId = StickerModel_.stickerId.id;
    private final static int __ID_resId = StickerModel_.resId.id;
    private final static int __ID_downloadUrl = StickerModel_.downloadUrl.id;
    private final static int __ID_showName = StickerModel_.showName.id;
    private final static int __ID_sex = StickerModel_.sex.id;
    private final static int __ID_resVersion = StickerModel_.resVersion.id;
    private final static int __ID_resName = StickerModel_.resName.id;
    private final static int __ID_size = StickerModel_.size.id;
    private final static int __ID_lastSupAppVersion = StickerModel_.lastSupAppVersion.id;
    private final static int __ID_extraInfo = StickerModel_.extraInfo.id;
    private final static int __ID_lock_type = StickerModel_.lock_type.id;
    private final static int __ID_order = StickerModel_.order.id;
    private final static int __ID_type = StickerModel_.type.id;
    private final static int __ID_localPath = StickerModel_.localPath.id;
    private final static int __ID_localZipPath = StickerModel_.localZipPath.id;
    private final static int __ID_localGifPath = StickerModel_.localGifPath.id;
    private final static int __ID_localSequencePath = StickerModel_.localSequencePath.id;
    private final static int __ID_firstSequencePath = StickerModel_.firstSequencePath.id;
    private final static int __ID_status = StickerModel_.status.id;
    private final static int __ID_showOrder = StickerModel_.showOrder.id;

    public StickerModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StickerModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StickerModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(StickerModel entity) {
        String stickerId = entity.getStickerId();
        // A null string is sent with property id 0 instead of its own id, so no value is written
        // under that property. The same pattern covers all 13 string properties.
        int __id1 = stickerId != null ? __ID_stickerId : 0;
        String resId = entity.getResId();
        int __id2 = resId != null ? __ID_resId : 0;
        String downloadUrl = entity.getDownloadUrl();
        int __id3 = downloadUrl != null ? __ID_downloadUrl : 0;
        String showName = entity.getShowName();
        int __id4 = showName != null ? __ID_showName : 0;
        // First of five calls. PUT_FLAG_FIRST starts the object, and the following calls add to it
        // until PUT_FLAG_COMPLETE.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, stickerId, __id2, resId, __id3, downloadUrl, __id4, showName);
        String resName = entity.getResName();
        int __id5 = resName != null ? __ID_resName : 0;
        String lastSupAppVersion = entity.getLastSupAppVersion();
        int __id6 = lastSupAppVersion != null ? __ID_lastSupAppVersion : 0;
        String extraInfo = entity.getExtraInfo();
        int __id7 = extraInfo != null ? __ID_extraInfo : 0;
        String type = entity.getType();
        int __id8 = type != null ? __ID_type : 0;
        collect400000(cursor, 0, 0, __id5, resName, __id6, lastSupAppVersion, __id7, extraInfo, __id8, type);
        String localPath = entity.getLocalPath();
        int __id9 = localPath != null ? __ID_localPath : 0;
        String localZipPath = entity.getLocalZipPath();
        int __id10 = localZipPath != null ? __ID_localZipPath : 0;
        String localGifPath = entity.getLocalGifPath();
        int __id11 = localGifPath != null ? __ID_localGifPath : 0;
        String localSequencePath = entity.getLocalSequencePath();
        int __id12 = localSequencePath != null ? __ID_localSequencePath : 0;
        collect400000(cursor, 0, 0, __id9, localPath, __id10, localZipPath, __id11, localGifPath, __id12, localSequencePath);
        String firstSequencePath = entity.getFirstSequencePath();
        int __id13 = firstSequencePath != null ? __ID_firstSequencePath : 0;
        // Carries the last string and six numeric properties: size, order, showOrder, sex,
        // resVersion and lock_type. The slots passed as 0 and null are unused.
        collect313311(cursor, 0, 0, __id13, firstSequencePath, 0, null, 0, null, 0, null, __ID_size, entity.getSize(), __ID_order, entity.getOrder(), __ID_showOrder, entity.getShowOrder(), __ID_sex, entity.getSex(), __ID_resVersion, entity.getResVersion(), __ID_lock_type, entity.getLock_type(), 0, 0, 0, 0);
        // Closing call. It passes the entity's current id, adds status, and returns the id the
        // store assigned; that id is written back so later puts update the same object. In all, 13
        // strings and 7 numbers are written, 20 properties besides id.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE, __ID_status, entity.getStatus(), 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Registered in StickerModel_ as __CURSOR_FACTORY; wraps the transaction and native cursor
     * handle in a new StickerModelCursor.
     */
    static final class Factory implements CursorFactory<StickerModel> {
        @Override
        public Cursor<StickerModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StickerModelCursor(tx, cursor, boxStore);
        }
    }
}
