/*
 * Serialises PhotoBoothTypeModel objects for the native ObjectBox cursor. The store obtains a
 * cursor through Factory, which PhotoBoothTypeModel_ exposes as its cursor factory. put then sends
 * the entity's properties in two collect calls, each value tagged with a property id taken from
 * PhotoBoothTypeModel_, and hands the id the row got back to the entity.
 */
package com.telmetia.boomoji.discover.photobooth.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes PhotoBoothTypeModel records. The store gets instances through Factory, which
 * PhotoBoothTypeModel_ supplies.
 */
public final class PhotoBoothTypeModelCursor extends Cursor<PhotoBoothTypeModel> {
    /**
     * Stateless: each call wraps the given transaction and native cursor handle in a new cursor.
     */
    static final class Factory implements CursorFactory<PhotoBoothTypeModel> {
        @Override
        public Cursor<PhotoBoothTypeModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PhotoBoothTypeModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final PhotoBoothTypeModel_.PhotoBoothTypeModelIdGetter ID_GETTER = PhotoBoothTypeModel_.__ID_GETTER;

    /**
     * Read once at class load from the descriptors in PhotoBoothTypeModel_; put tags each value
     * with one of them.
     */
    private static final int __ID_typeId = PhotoBoothTypeModel_.typeId.id;
    private static final int __ID_type = PhotoBoothTypeModel_.type.id;
    private static final int __ID_normalImgUrl = PhotoBoothTypeModel_.normalImgUrl.id;
    private static final int __ID_pressImgUrl = PhotoBoothTypeModel_.pressImgUrl.id;
    private static final int __ID_order = PhotoBoothTypeModel_.order.id;
    private static final int __ID_extraInfo = PhotoBoothTypeModel_.extraInfo.id;
    private static final int __ID_sex = PhotoBoothTypeModel_.sex.id;

    public PhotoBoothTypeModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PhotoBoothTypeModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PhotoBoothTypeModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(PhotoBoothTypeModel entity) {
        String typeId = entity.getTypeId();
        // A null string is sent with property id 0 instead of its own id, the same as the unused
        // slots below, so no value is written for it.
        int __id_typeId = typeId != null ? __ID_typeId : 0;
        String type = entity.getType();
        int __id_type = type != null ? __ID_type : 0;
        String normalImgUrl = entity.getNormalImgUrl();
        int __id_normalImgUrl = normalImgUrl != null ? __ID_normalImgUrl : 0;
        String pressImgUrl = entity.getPressImgUrl();
        int __id_pressImgUrl = pressImgUrl != null ? __ID_pressImgUrl : 0;
        // The first call carries the four leading strings with entity id 0 and PUT_FLAG_FIRST; the
        // call below completes the same put.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_typeId, typeId,
                __id_type, type,
                __id_normalImgUrl, normalImgUrl,
                __id_pressImgUrl, pressImgUrl);

        String extraInfo = entity.getExtraInfo();
        int __id_extraInfo = extraInfo != null ? __ID_extraInfo : 0;
        // Completing call: passes the entity's own id (0 for a new row) with extraInfo, order and
        // sex, and returns the id the row is stored under.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id_extraInfo, extraInfo,
                0, null,
                0, null,
                0, null,
                __ID_order, entity.getOrder(),
                0, 0,
                0, 0,
                __ID_sex, entity.getSex(),
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        // Writes the id back so that a later put of the same object updates its row.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
