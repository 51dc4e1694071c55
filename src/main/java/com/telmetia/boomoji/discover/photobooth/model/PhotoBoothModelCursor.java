/*
 * Serializes one PhotoBoothModel into a store write in seven collect calls. Five batches of four
 * Strings cover all twenty String fields, one mixed call carries the six numeric fields, and a
 * last call carries status and the key. The first call is flagged PUT_FLAG_FIRST and the last
 * PUT_FLAG_COMPLETE, so the calls must stay in this order within one put. Property ids are cached
 * from PhotoBoothModel_ and do not follow field order. The key is read with getPhotoboothmodelId
 * and written back with setPhotoboothmodelId.
 */
package com.telmetia.boomoji.discover.photobooth.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes PhotoBoothModel records. The store gets instances through Factory, which PhotoBoothModel_
 * supplies.
 */
public final class PhotoBoothModelCursor extends Cursor<PhotoBoothModel> {
    /**
     * Holds no state. It builds a new cursor per call, bound to the transaction and native handle
     * it is given.
     */
    static final class Factory implements CursorFactory<PhotoBoothModel> {
        @Override
        public Cursor<PhotoBoothModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PhotoBoothModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Shared with PhotoBoothModel_, so getId here matches the metadata's id getter.
     */
    private static final PhotoBoothModel_.PhotoBoothModelIdGetter ID_GETTER = PhotoBoothModel_.__ID_GETTER;

    /**
     * Each slot in a collect call is matched by these ids, not by field position. They are out of
     * order: __ID_order is 12 and __ID_downloadUrl is 3.
     */
    private static final int __ID_id = PhotoBoothModel_.id.id;
    private static final int __ID_order = PhotoBoothModel_.order.id;
    private static final int __ID_extraInfo = PhotoBoothModel_.extraInfo.id;
    private static final int __ID_lock_type = PhotoBoothModel_.lock_type.id;
    private static final int __ID_showName = PhotoBoothModel_.showName.id;
    private static final int __ID_lastSupAppVersion = PhotoBoothModel_.lastSupAppVersion.id;
    private static final int __ID_iconUrl = PhotoBoothModel_.iconUrl.id;
    private static final int __ID_category = PhotoBoothModel_.category.id;
    private static final int __ID_configFile = PhotoBoothModel_.configFile.id;
    private static final int __ID_resId = PhotoBoothModel_.resId.id;
    private static final int __ID_resVersion = PhotoBoothModel_.resVersion.id;
    private static final int __ID_sex = PhotoBoothModel_.sex.id;
    private static final int __ID_downloadUrl = PhotoBoothModel_.downloadUrl.id;
    private static final int __ID_resName = PhotoBoothModel_.resName.id;
    private static final int __ID_size = PhotoBoothModel_.size.id;
    private static final int __ID_type = PhotoBoothModel_.type.id;
    private static final int __ID_localPath = PhotoBoothModel_.localPath.id;
    private static final int __ID_localZipPath = PhotoBoothModel_.localZipPath.id;
    private static final int __ID_localGifPath = PhotoBoothModel_.localGifPath.id;
    private static final int __ID_localSequencePath = PhotoBoothModel_.localSequencePath.id;
    private static final int __ID_firstSequencePath = PhotoBoothModel_.firstSequencePath.id;
    private static final int __ID_temp1 = PhotoBoothModel_.temp1.id;
    private static final int __ID_temp2 = PhotoBoothModel_.temp2.id;
    private static final int __ID_temp3 = PhotoBoothModel_.temp3.id;
    private static final int __ID_temp4 = PhotoBoothModel_.temp4.id;
    private static final int __ID_temp5 = PhotoBoothModel_.temp5.id;
    private static final int __ID_status = PhotoBoothModel_.status.id;

    public PhotoBoothModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // __INSTANCE gives the base Cursor this entity's metadata.
        super(tx, cursor, PhotoBoothModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PhotoBoothModel entity) {
        // Returns photoboothmodelId through the shared getter.
        return ID_GETTER.getId(entity);
    }

    /**
     * A new field needs a slot in one of the batches below. The first and last calls keep their
     * flags so the record is opened once and closed once. The returned key is also set on the
     * entity.
     */
    @Override
    public final long put(PhotoBoothModel entity) {
        String id = entity.getId();
        // A null field sends id 0 so collect skips it. For example, a null configFile is passed as
        // (0, null) and nothing is written for it.
        int __id_id = id != null ? __ID_id : 0;
        String extraInfo = entity.getExtraInfo();
        int __id_extraInfo = extraInfo != null ? __ID_extraInfo : 0;
        String showName = entity.getShowName();
        int __id_showName = showName != null ? __ID_showName : 0;
        String lastSupAppVersion = entity.getLastSupAppVersion();
        int __id_lastSupAppVersion = lastSupAppVersion != null ? __ID_lastSupAppVersion : 0;
        // PUT_FLAG_FIRST opens the record. The key is 0 here because only the final call carries
        // it.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_id, id,
                __id_extraInfo, extraInfo,
                __id_showName, showName,
                __id_lastSupAppVersion, lastSupAppVersion);

        String iconUrl = entity.getIconUrl();
        int __id_iconUrl = iconUrl != null ? __ID_iconUrl : 0;
        String configFile = entity.getConfigFile();
        int __id_configFile = configFile != null ? __ID_configFile : 0;
        String resId = entity.getResId();
        int __id_resId = resId != null ? __ID_resId : 0;
        String downloadUrl = entity.getDownloadUrl();
        int __id_downloadUrl = downloadUrl != null ? __ID_downloadUrl : 0;
        // Flag 0 marks a middle batch that appends to the open record.
        collect400000(cursor, 0, 0,
                __id_iconUrl, iconUrl,
                __id_configFile, configFile,
                __id_resId, resId,
                __id_downloadUrl, downloadUrl);

        String resName = entity.getResName();
        int __id_resName = resName != null ? __ID_resName : 0;
        String type = entity.getType();
        int __id_type = type != null ? __ID_type : 0;
        String localPath = entity.getLocalPath();
        int __id_localPath = localPath != null ? __ID_localPath : 0;
        String localZipPath = entity.getLocalZipPath();
        int __id_localZipPath = localZipPath != null ? __ID_localZipPath : 0;
        collect400000(cursor, 0, 0,
                __id_resName, resName,
                __id_type, type,
                __id_localPath, localPath,
                __id_localZipPath, localZipPath);

        String localGifPath = entity.getLocalGifPath();
        int __id_localGifPath = localGifPath != null ? __ID_localGifPath : 0;
        String localSequencePath = entity.getLocalSequencePath();
        int __id_localSequencePath = localSequencePath != null ? __ID_localSequencePath : 0;
        String firstSequencePath = entity.getFirstSequencePath();
        int __id_firstSequencePath = firstSequencePath != null ? __ID_firstSequencePath : 0;
        String temp1 = entity.getTemp1();
        int __id_temp1 = temp1 != null ? __ID_temp1 : 0;
        collect400000(cursor, 0, 0,
                __id_localGifPath, localGifPath,
                __id_localSequencePath, localSequencePath,
                __id_firstSequencePath, firstSequencePath,
                __id_temp1, temp1);

        String temp2 = entity.getTemp2();
        int __id_temp2 = temp2 != null ? __ID_temp2 : 0;
        String temp3 = entity.getTemp3();
        int __id_temp3 = temp3 != null ? __ID_temp3 : 0;
        String temp4 = entity.getTemp4();
        int __id_temp4 = temp4 != null ? __ID_temp4 : 0;
        String temp5 = entity.getTemp5();
        int __id_temp5 = temp5 != null ? __ID_temp5 : 0;
        // This fifth batch sends the last four Strings, so the mixed call below needs no String
        // slots.
        collect400000(cursor, 0, 0,
                __id_temp2, temp2,
                __id_temp3, temp3,
                __id_temp4, temp4,
                __id_temp5, temp5);

        // All String slots and the byte-array slot are sent as id 0, since every String has
        // already gone out. The three long slots carry order, category and size, and the three int
        // slots carry lock_type, resVersion and sex, each written even when 0. The float and
        // double slots stay empty.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_order, entity.getOrder(),
                __ID_category, entity.getCategory(),
                __ID_size, entity.getSize(),
                __ID_lock_type, entity.getLock_type(),
                __ID_resVersion, entity.getResVersion(),
                __ID_sex, entity.getSex(),
                0, 0,
                0, 0);

        // PUT_FLAG_COMPLETE ends the record under getPhotoboothmodelId(): with 0 the store picks a
        // new key. status, an int, goes in a long slot; the other three long slots are empty.
        long __assignedId = collect004000(cursor, entity.getPhotoboothmodelId(), PUT_FLAG_COMPLETE,
                __ID_status, entity.getStatus(),
                0, 0,
                0, 0,
                0, 0);
        // Written back so a later put of the same object updates that record. This line is never
        // reached if a collect call throws, so the old key stays.
        entity.setPhotoboothmodelId(__assignedId);
        return __assignedId;
    }
}
