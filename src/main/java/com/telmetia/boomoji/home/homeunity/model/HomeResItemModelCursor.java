/*
 * Serializes a HomeResItemModel into the store's native cursor through a fixed series of collect
 * calls. In put, the first call opens the record with PUT_FLAG_FIRST and the middle calls add to
 * it. The last call, with PUT_FLAG_COMPLETE, writes the record under the entity's key and returns
 * that key. Property ids come from HomeResItemModel_, so both classes must describe the same
 * properties.
 */
package com.telmetia.boomoji.home.homeunity.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes HomeResItemModel records. The store gets instances through Factory, which
 * HomeResItemModel_ supplies.
 */
public final class HomeResItemModelCursor extends Cursor<HomeResItemModel> {
    /**
     * Lets the store create cursors for this entity inside a transaction; HomeResItemModel_ hands
     * out an instance of it as its cursor factory.
     */
    static final class Factory implements CursorFactory<HomeResItemModel> {
        @Override
        public Cursor<HomeResItemModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new HomeResItemModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Shared with HomeResItemModel_, so getId and the metadata read the key the same way.
     */
    private static final HomeResItemModel_.HomeResItemModelIdGetter ID_GETTER = HomeResItemModel_.__ID_GETTER;

    /**
     * Property ids are copied once into statics, so put need not read the Property objects on
     * every call.
     */
    private static final int __ID_id = HomeResItemModel_.id.id;
    private static final int __ID_downloadUrl = HomeResItemModel_.downloadUrl.id;
    private static final int __ID_showName = HomeResItemModel_.showName.id;
    private static final int __ID_resId = HomeResItemModel_.resId.id;
    private static final int __ID_resVersion = HomeResItemModel_.resVersion.id;
    private static final int __ID_sex = HomeResItemModel_.sex.id;
    private static final int __ID_resName = HomeResItemModel_.resName.id;
    private static final int __ID_size = HomeResItemModel_.size.id;
    private static final int __ID_lastSupAppVersion = HomeResItemModel_.lastSupAppVersion.id;
    private static final int __ID_extraInfo = HomeResItemModel_.extraInfo.id;
    private static final int __ID_order = HomeResItemModel_.order.id;
    private static final int __ID_lock_type = HomeResItemModel_.lock_type.id;
    private static final int __ID_lock_status = HomeResItemModel_.lock_status.id;
    private static final int __ID_iconUrl = HomeResItemModel_.iconUrl.id;
    private static final int __ID_type = HomeResItemModel_.type.id;
    private static final int __ID_localPath = HomeResItemModel_.localPath.id;
    private static final int __ID_localZipPath = HomeResItemModel_.localZipPath.id;
    private static final int __ID_localGifPath = HomeResItemModel_.localGifPath.id;
    private static final int __ID_localSequencePath = HomeResItemModel_.localSequencePath.id;
    private static final int __ID_firstSequencePath = HomeResItemModel_.firstSequencePath.id;
    private static final int __ID_temp1 = HomeResItemModel_.temp1.id;
    private static final int __ID_temp2 = HomeResItemModel_.temp2.id;
    private static final int __ID_temp3 = HomeResItemModel_.temp3.id;
    private static final int __ID_temp4 = HomeResItemModel_.temp4.id;
    private static final int __ID_temp5 = HomeResItemModel_.temp5.id;
    private static final int __ID_status = HomeResItemModel_.status.id;

    public HomeResItemModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // HomeResItemModel_.__INSTANCE supplies the entity metadata that the base cursor needs.
        super(tx, cursor, HomeResItemModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(HomeResItemModel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * The 19 strings are sent four at a time: id through resId, resName through iconUrl, type
     * through localGifPath, and localSequencePath through temp2. The last three strings go with
     * the numeric fields.
     */
    @Override
    public final long put(HomeResItemModel entity) {
        String id = entity.getId();
        // A null string is sent with property id 0, which marks its slot as unused, so that
        // property is skipped rather than written as text.
        int __id_id = id != null ? __ID_id : 0;
        String downloadUrl = entity.getDownloadUrl();
        int __id_downloadUrl = downloadUrl != null ? __ID_downloadUrl : 0;
        String showName = entity.getShowName();
        int __id_showName = showName != null ? __ID_showName : 0;
        String resId = entity.getResId();
        int __id_resId = resId != null ? __ID_resId : 0;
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
        String localGifPath = entity.getLocalGifPath();
        int __id_localGifPath = localGifPath != null ? __ID_localGifPath : 0;
        collect400000(cursor, 0, 0,
                __id_type, type,
                __id_localPath, localPath,
                __id_localZipPath, localZipPath,
                __id_localGifPath, localGifPath);

        String localSequencePath = entity.getLocalSequencePath();
        int __id_localSequencePath = localSequencePath != null ? __ID_localSequencePath : 0;
        String firstSequencePath = entity.getFirstSequencePath();
        int __id_firstSequencePath = firstSequencePath != null ? __ID_firstSequencePath : 0;
        String temp1 = entity.getTemp1();
        int __id_temp1 = temp1 != null ? __ID_temp1 : 0;
        String temp2 = entity.getTemp2();
        int __id_temp2 = temp2 != null ? __ID_temp2 : 0;
        collect400000(cursor, 0, 0,
                __id_localSequencePath, localSequencePath,
                __id_firstSequencePath, firstSequencePath,
                __id_temp1, temp1,
                __id_temp2, temp2);

        String temp3 = entity.getTemp3();
        int __id_temp3 = temp3 != null ? __ID_temp3 : 0;
        String temp4 = entity.getTemp4();
        int __id_temp4 = temp4 != null ? __ID_temp4 : 0;
        String temp5 = entity.getTemp5();
        int __id_temp5 = temp5 != null ? __ID_temp5 : 0;
        // This call takes the remaining three strings, an unused byte-array slot, the longs size
        // and order, and the ints resVersion, sex and lock_type. Every slot given id 0 is unused.
        collect313311(cursor, 0, 0,
                __id_temp3, temp3,
                __id_temp4, temp4,
                __id_temp5, temp5,
                0, null,
                __ID_size, entity.getSize(),
                __ID_order, entity.getOrder(),
                0, 0,
                __ID_resVersion, entity.getResVersion(),
                __ID_sex, entity.getSex(),
                __ID_lock_type, entity.getLock_type(),
                0, 0,
                0, 0);

        // Final call: lock_status and status ride in long slots, and entity.getHomeResId() is the
        // key. With key 0 the store picks a new key; otherwise the record with that key is
        // replaced.
        long __assignedId = collect004000(cursor, entity.getHomeResId(), PUT_FLAG_COMPLETE,
                __ID_lock_status, entity.getLock_status(),
                __ID_status, entity.getStatus(),
                0, 0,
                0, 0);
        // Writing the key back makes a later put of the same object update this record instead of
        // adding another.
        entity.setHomeResId(__assignedId);
        return __assignedId;
    }
}
