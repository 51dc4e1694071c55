/*
 * Writes a HomeResInfoLocalData entity into the ObjectBox store through native cursor calls. put
 * reads each property from the entity's getters and groups them by type into five collect calls.
 * These must run in order: the first is flagged as the start and the last as complete. The id the
 * store returns from the last call is written back onto the entity. The property ids come from
 * HomeResInfoLocalData_, so this cursor and that class must describe the same model, and the
 * nested Factory builds one cursor per transaction handle.
 */
package com.telmetia.boomoji.home.homeunity.model.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class HomeResInfoLocalDataCursor extends Cursor<HomeResInfoLocalData> {
    /**
     * Delegates to the id getter shared with HomeResInfoLocalData_, which simply reads getId().
     */
    @Override
    public final long getId(HomeResInfoLocalData entity) {
        return ID_GETTER.getId(entity);
    }

    private static final HomeResInfoLocalData_.HomeResInfoLocalDataIdGetter ID_GETTER = HomeResInfoLocalData_.__ID_GETTER;

    /**
     * These are model property ids, not array positions. For example, resFormat sits at position
     * 19 but has id 24, so the native calls target the right column only because these constants
     * read .id.
     */
    private static final int __ID_isDefault = HomeResInfoLocalData_.isDefault.id;
    private static final int __ID_size = HomeResInfoLocalData_.size.id;
    private static final int __ID_visible = HomeResInfoLocalData_.visible.id;
    private static final int __ID_gender = HomeResInfoLocalData_.gender.id;
    private static final int __ID_resId = HomeResInfoLocalData_.resId.id;
    private static final int __ID_resName = HomeResInfoLocalData_.resName.id;
    private static final int __ID_iconUrl = HomeResInfoLocalData_.iconUrl.id;
    private static final int __ID_lastAppVersion = HomeResInfoLocalData_.lastAppVersion.id;
    private static final int __ID_extraInfo = HomeResInfoLocalData_.extraInfo.id;
    private static final int __ID_uid = HomeResInfoLocalData_.uid.id;
    private static final int __ID_order = HomeResInfoLocalData_.order.id;
    private static final int __ID_resVersion = HomeResInfoLocalData_.resVersion.id;
    private static final int __ID_showName = HomeResInfoLocalData_.showName.id;
    private static final int __ID_lockType = HomeResInfoLocalData_.lockType.id;
    private static final int __ID_lockStatus = HomeResInfoLocalData_.lockStatus.id;
    private static final int __ID_homeResInfoTypeUid = HomeResInfoLocalData_.homeResInfoTypeUid.id;
    private static final int __ID_price = HomeResInfoLocalData_.price.id;
    private static final int __ID_discount = HomeResInfoLocalData_.discount.id;
    private static final int __ID_resFormat = HomeResInfoLocalData_.resFormat.id;
    private static final int __ID_temp1 = HomeResInfoLocalData_.temp1.id;
    private static final int __ID_localPath = HomeResInfoLocalData_.localPath.id;
    private static final int __ID_localZipPath = HomeResInfoLocalData_.localZipPath.id;
    private static final int __ID_firstSequencePath = HomeResInfoLocalData_.firstSequencePath.id;
    private static final int __ID_status = HomeResInfoLocalData_.status.id;
    private static final int __ID_productStatus = HomeResInfoLocalData_.productStatus.id;

    /**
     * Binds the native cursor handle opened within tx to this entity's metadata instance and the
     * store.
     */
    public HomeResInfoLocalDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HomeResInfoLocalData_.__INSTANCE, boxStore);
    }

    /**
     * Returns the stored id and also sets it on the entity.
     */
    @Override
    public final long put(HomeResInfoLocalData entity) {
        String gender = entity.getGender();
        // A null string gets property id 0, which marks an unused slot, so that property is left
        // out of the stored record. For example, a null gender passes 0, null.
        int __id_gender = gender != null ? __ID_gender : 0;
        String resId = entity.getResId();
        int __id_resId = resId != null ? __ID_resId : 0;
        String resName = entity.getResName();
        int __id_resName = resName != null ? __ID_resName : 0;
        String iconUrl = entity.getIconUrl();
        int __id_iconUrl = iconUrl != null ? __ID_iconUrl : 0;

        // The entity is written in several native calls; only the last one carries the id
        collect400000(cursor, 0, 1,
                __id_gender, gender,  __id_resId, resId,  __id_resName, resName,  __id_iconUrl, iconUrl);

        String lastAppVersion = entity.getLastAppVersion();
        int __id_lastAppVersion = lastAppVersion != null ? __ID_lastAppVersion : 0;
        String extraInfo = entity.getExtraInfo();
        int __id_extraInfo = extraInfo != null ? __ID_extraInfo : 0;
        String uid = entity.getUid();
        int __id_uid = uid != null ? __ID_uid : 0;
        String resVersion = entity.getResVersion();
        int __id_resVersion = resVersion != null ? __ID_resVersion : 0;

        // Flag 0 marks a middle call, which adds fields to the record opened by the first call
        // without completing it, so its id argument stays 0.
        collect400000(cursor, 0, 0,
                __id_lastAppVersion, lastAppVersion,  __id_extraInfo, extraInfo,  __id_uid, uid,  __id_resVersion, resVersion);

        String showName = entity.getShowName();
        int __id_showName = showName != null ? __ID_showName : 0;
        String homeResInfoTypeUid = entity.getHomeResInfoTypeUid();
        int __id_homeResInfoTypeUid = homeResInfoTypeUid != null ? __ID_homeResInfoTypeUid : 0;
        String resFormat = entity.getResFormat();
        int __id_resFormat = resFormat != null ? __ID_resFormat : 0;
        String temp1 = entity.getTemp1();
        int __id_temp1 = temp1 != null ? __ID_temp1 : 0;

        collect400000(cursor, 0, 0,
                __id_showName, showName,  __id_homeResInfoTypeUid, homeResInfoTypeUid,  __id_resFormat, resFormat,  __id_temp1, temp1);

        String localPath = entity.getLocalPath();
        int __id_localPath = localPath != null ? __ID_localPath : 0;
        String localZipPath = entity.getLocalZipPath();
        int __id_localZipPath = localZipPath != null ? __ID_localZipPath : 0;
        String firstSequencePath = entity.getFirstSequencePath();
        int __id_firstSequencePath = firstSequencePath != null ? __ID_firstSequencePath : 0;

        // Takes three string slots, one byte-array slot, three long slots, three int slots, one
        // float slot and one double slot. With no byte-array property, that pair is 0, null, and
        // the double pair is 0, 0.0. The ints isDefault and size ride in long slots beside price,
        // and discount fills the float slot.
        collect313311(cursor, 0, 0,
                __id_localPath, localPath,  __id_localZipPath, localZipPath,  __id_firstSequencePath, firstSequencePath,  0, null,
                __ID_price, entity.getPrice(),  __ID_isDefault, entity.getIsDefault(),  __ID_size, entity.getSize(),  __ID_visible, entity.getVisible(),  __ID_order, entity.getOrder(),
                __ID_lockType, entity.getLockType(),  __ID_discount, entity.getDiscount(),  0, 0.0);

        // Only this call carries entity.getId() and flag 2, which completes the record. An id of 0
        // makes the store assign a new one; otherwise the record with that id is replaced. The
        // three int status properties fill long slots, and the fourth slot is unused.
        long __assignedIdTmp4 = collect004000(cursor, entity.getId(), 2,  __ID_lockStatus, entity.getLockStatus(),  __ID_status, entity.getStatus(),
                __ID_productStatus, entity.getProductStatus(),  0, 0);

        // Writing the id back lets a later put of the same object update its record instead of
        // adding another.
        entity.setId(__assignedIdTmp4);
        return __assignedIdTmp4;
    }

    /**
     * Exposed as HomeResInfoLocalData_.__CURSOR_FACTORY. The store calls createCursor with a
     * transaction and a native cursor handle.
     */
    static final class Factory implements CursorFactory<HomeResInfoLocalData> {
        @Override
        public Cursor<HomeResInfoLocalData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new HomeResInfoLocalDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
