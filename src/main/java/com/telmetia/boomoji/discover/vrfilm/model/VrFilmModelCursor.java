/*
 * Turns one VrFilmModel into a store record through a fixed series of native collect calls. Each
 * value is tagged with a property id cached from VrFilmModel_. put opens the record with
 * PUT_FLAG_FIRST, sends the sixteen String fields four per call, then the two longs and seven
 * ints, and closes with PUT_FLAG_COMPLETE, which returns the key that is then written back to the
 * entity. Factory creates one cursor per transaction and passes it the transaction's native
 * handle.
 */
package com.telmetia.boomoji.discover.vrfilm.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes VrFilmModel records. The store gets instances through Factory, which VrFilmModel_
 * supplies.
 */
public final class VrFilmModelCursor extends Cursor<VrFilmModel> {
    /**
     * Passes the transaction, native handle and store unchanged to the constructor.
     */
    static final class Factory implements CursorFactory<VrFilmModel> {
        @Override
        public Cursor<VrFilmModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new VrFilmModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Shared with VrFilmModel_, so getId reads vrfilmId the same way the metadata does.
     */
    private static final VrFilmModel_.VrFilmModelIdGetter ID_GETTER = VrFilmModel_.__ID_GETTER;

    /**
     * Property ids are read once at class load, so put does no lookups per call. They follow
     * VrFilmModel_, not field order: __ID_lockStatus is 24, while __ID_iconUrl is 13.
     */
    private static final int __ID_id = VrFilmModel_.id.id;
    private static final int __ID_downloadUrl = VrFilmModel_.downloadUrl.id;
    private static final int __ID_showName = VrFilmModel_.showName.id;
    private static final int __ID_resId = VrFilmModel_.resId.id;
    private static final int __ID_resVersion = VrFilmModel_.resVersion.id;
    private static final int __ID_resName = VrFilmModel_.resName.id;
    private static final int __ID_size = VrFilmModel_.size.id;
    private static final int __ID_lastSupAppVersion = VrFilmModel_.lastSupAppVersion.id;
    private static final int __ID_extraInfo = VrFilmModel_.extraInfo.id;
    private static final int __ID_order = VrFilmModel_.order.id;
    private static final int __ID_lock_type = VrFilmModel_.lock_type.id;
    private static final int __ID_lockStatus = VrFilmModel_.lockStatus.id;
    private static final int __ID_visible = VrFilmModel_.visible.id;
    private static final int __ID_gender = VrFilmModel_.gender.id;
    private static final int __ID_iconUrl = VrFilmModel_.iconUrl.id;
    private static final int __ID_userCount = VrFilmModel_.userCount.id;
    private static final int __ID_type = VrFilmModel_.type.id;
    private static final int __ID_localPath = VrFilmModel_.localPath.id;
    private static final int __ID_localZipPath = VrFilmModel_.localZipPath.id;
    private static final int __ID_temp1 = VrFilmModel_.temp1.id;
    private static final int __ID_temp2 = VrFilmModel_.temp2.id;
    private static final int __ID_temp3 = VrFilmModel_.temp3.id;
    private static final int __ID_temp4 = VrFilmModel_.temp4.id;
    private static final int __ID_temp5 = VrFilmModel_.temp5.id;
    private static final int __ID_status = VrFilmModel_.status.id;

    /**
     * Hands VrFilmModel_.__INSTANCE to the base class as this entity's metadata.
     */
    public VrFilmModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VrFilmModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(VrFilmModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(VrFilmModel entity) {
        String id = entity.getId();
        // A null string is sent with property id 0, which marks the slot as unused, so the
        // property is absent from the record rather than empty; a null showName goes out as (0,
        // null).
        int __id_id = id != null ? __ID_id : 0;
        String downloadUrl = entity.getDownloadUrl();
        int __id_downloadUrl = downloadUrl != null ? __ID_downloadUrl : 0;
        String showName = entity.getShowName();
        int __id_showName = showName != null ? __ID_showName : 0;
        String resId = entity.getResId();
        int __id_resId = resId != null ? __ID_resId : 0;
        // Only the first call passes PUT_FLAG_FIRST and only the last passes PUT_FLAG_COMPLETE, so
        // all six calls build one record. The key argument stays 0 until the last call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_id, id,
                __id_downloadUrl, downloadUrl,
                __id_showName, showName,
                __id_resId, resId);

        String resName = entity.getResName();
        int __id_resName = resName != null ? __ID_resName : 0;
        String lastSupAppVersion = entity.getLastSupAppVersion();
        int __id_lastSupAppVersion = lastSupAppVersion != null ? __ID_lastSupAppVersion : 0;
        String extraInfo = entity.getExtraInfo();
        int __id_extraInfo = extraInfo != null ? __ID_extraInfo : 0;
        String iconUrl = entity.getIconUrl();
        int __id_iconUrl = iconUrl != null ? __ID_iconUrl : 0;
        collect400000(cursor, 0, 0,
                __id_resName, resName,
                __id_lastSupAppVersion, lastSupAppVersion,
                __id_extraInfo, extraInfo,
                __id_iconUrl, iconUrl);

        String type = entity.getType();
        int __id_type = type != null ? __ID_type : 0;
        String localPath = entity.getLocalPath();
        int __id_localPath = localPath != null ? __ID_localPath : 0;
        String localZipPath = entity.getLocalZipPath();
        int __id_localZipPath = localZipPath != null ? __ID_localZipPath : 0;
        String temp1 = entity.getTemp1();
        int __id_temp1 = temp1 != null ? __ID_temp1 : 0;
        collect400000(cursor, 0, 0,
                __id_type, type,
                __id_localPath, localPath,
                __id_localZipPath, localZipPath,
                __id_temp1, temp1);

        String temp2 = entity.getTemp2();
        int __id_temp2 = temp2 != null ? __ID_temp2 : 0;
        String temp3 = entity.getTemp3();
        int __id_temp3 = temp3 != null ? __ID_temp3 : 0;
        String temp4 = entity.getTemp4();
        int __id_temp4 = temp4 != null ? __ID_temp4 : 0;
        String temp5 = entity.getTemp5();
        int __id_temp5 = temp5 != null ? __ID_temp5 : 0;
        collect400000(cursor, 0, 0,
                __id_temp2, temp2,
                __id_temp3, temp3,
                __id_temp4, temp4,
                __id_temp5, temp5);

        // Numeric fields need no null check, so their ids are always sent: size and order fill the
        // long slots, and resVersion, lock_type and lockStatus fill the int slots. The (0, null)
        // and (0, 0) pairs fill slots of this fixed call signature that the entity doesn't use.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_size, entity.getSize(),
                __ID_order, entity.getOrder(),
                0, 0,
                __ID_resVersion, entity.getResVersion(),
                __ID_lock_type, entity.getLock_type(),
                __ID_lockStatus, entity.getLockStatus(),
                0, 0,
                0, 0);

        // Passes the entity's current key: with vrfilmId 0 the store picks a new key, and
        // otherwise it overwrites the record that has that key.
        long __assignedId = collect004000(cursor, entity.getVrfilmId(), PUT_FLAG_COMPLETE,
                __ID_visible, entity.getVisible(),
                __ID_gender, entity.getGender(),
                __ID_userCount, entity.getUserCount(),
                __ID_status, entity.getStatus());
        entity.setVrfilmId(__assignedId);
        return __assignedId;
    }
}
