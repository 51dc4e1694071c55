/*
 * Writes StoreLocalData objects into ObjectBox through its native cursor. put reads every field
 * from the entity and feeds it to the inherited collect calls in five batches: the first is
 * flagged PUT_FLAG_FIRST, the middle ones carry no flags, and only the last, flagged
 * PUT_FLAG_COMPLETE, carries the entity's id and returns the key that is written back. Property
 * ids are copied from StoreLocalData_ once at class load, and ObjectBox builds cursors through the
 * nested Factory, which StoreLocalData_ publishes as __CURSOR_FACTORY.
 */
package com.telmetia.boomoji.character.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "StoreLocalData".
 */
public final class StoreLocalDataCursor extends Cursor<StoreLocalData> {

    private static final StoreLocalData_.StoreLocalDataIdGetter ID_GETTER = StoreLocalData_.__ID_GETTER;

    /**
     * Cached property ids, not positions: status resolves to 25 and colors to 26 although they sit
     * at positions 18 and 23 in StoreLocalData_, and every collect slot must be tagged with the
     * id.
     */
    private final static int __ID_subtypeId = StoreLocalData_.subtypeId.id;
    private final static int __ID_isDefault = StoreLocalData_.isDefault.id;
    private final static int __ID_size = StoreLocalData_.size.id;
    private final static int __ID_visible = StoreLocalData_.visible.id;
    private final static int __ID_gender = StoreLocalData_.gender.id;
    private final static int __ID_resName = StoreLocalData_.resName.id;
    private final static int __ID_iconUrl = StoreLocalData_.iconUrl.id;
    private final static int __ID_lastAppVersion = StoreLocalData_.lastAppVersion.id;
    private final static int __ID_extraInfo = StoreLocalData_.extraInfo.id;
    private final static int __ID_uid = StoreLocalData_.uid.id;
    private final static int __ID_order = StoreLocalData_.order.id;
    private final static int __ID_resVersion = StoreLocalData_.resVersion.id;
    private final static int __ID_showName = StoreLocalData_.showName.id;
    private final static int __ID_lockType = StoreLocalData_.lockType.id;
    private final static int __ID_lockStatus = StoreLocalData_.lockStatus.id;
    private final static int __ID_u3dType = StoreLocalData_.u3dType.id;
    private final static int __ID_price = StoreLocalData_.price.id;
    private final static int __ID_status = StoreLocalData_.status.id;
    private final static int __ID_discount = StoreLocalData_.discount.id;
    private final static int __ID_localZipPath = StoreLocalData_.localZipPath.id;
    private final static int __ID_localBundlePath = StoreLocalData_.localBundlePath.id;
    private final static int __ID_resId = StoreLocalData_.resId.id;
    private final static int __ID_colors = StoreLocalData_.colors.id;
    private final static int __ID_isFromChacater = StoreLocalData_.isFromChacater.id;

    public StoreLocalDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StoreLocalData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StoreLocalData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database. May be an insert or update.
     * <p>
     * If the object does not yet have an ID (is 0), this method assigns an ID to the object.
     *
     * @return The ID of the object within its database.
     */
    @Override
    public final long put(StoreLocalData entity) {
        // Each nullable string is paired with its property id, or with 0 when it is null; a slot
        // tagged 0 is skipped, so a null field is simply not written.
        String subtypeId = entity.getSubtypeId();
        int __id2 = subtypeId != null ? __ID_subtypeId : 0;
        String gender = entity.getGender();
        int __id6 = gender != null ? __ID_gender : 0;
        String resName = entity.getResName();
        int __id7 = resName != null ? __ID_resName : 0;
        String iconUrl = entity.getIconUrl();
        int __id8 = iconUrl != null ? __ID_iconUrl : 0;

        // Opens the batch with four string slots; the key is 0L here because the entity's id is
        // sent only with the completing call.
        collect400000(cursor, 0L, PUT_FLAG_FIRST,
                __id2, subtypeId, __id6, gender, __id7, resName, __id8, iconUrl);

        String lastAppVersion = entity.getLastAppVersion();
        int __id9 = lastAppVersion != null ? __ID_lastAppVersion : 0;
        String extraInfo = entity.getExtraInfo();
        int __id10 = extraInfo != null ? __ID_extraInfo : 0;
        String uid = entity.getUid();
        int __id11 = uid != null ? __ID_uid : 0;
        String resVersion = entity.getResVersion();
        int __id13 = resVersion != null ? __ID_resVersion : 0;

        // Middle batches pass flags 0 and continue the same put; strings travel four at a time, so
        // the 13 string properties take the first three calls plus one slot of the fourth.
        collect400000(cursor, 0L, 0,
                __id9, lastAppVersion, __id10, extraInfo, __id11, uid, __id13, resVersion);

        String showName = entity.getShowName();
        int __id14 = showName != null ? __ID_showName : 0;
        String localZipPath = entity.getLocalZipPath();
        int __id22 = localZipPath != null ? __ID_localZipPath : 0;
        String localBundlePath = entity.getLocalBundlePath();
        int __id23 = localBundlePath != null ? __ID_localBundlePath : 0;
        String resId = entity.getResId();
        int __id24 = resId != null ? __ID_resId : 0;

        collect400000(cursor, 0L, 0,
                __id14, showName, __id22, localZipPath, __id23, localBundlePath, __id24, resId);

        String colors = entity.getColors();
        int __id27 = colors != null ? __ID_colors : 0;

        // The argument slots here are, in order, three strings, one byte array, three longs, three
        // ints, one float and one double: colors fills the first string slot and the others are
        // sent as 0 and null, price, isDefault and size take the long slots with the ints widened,
        // visible, order and lockType take the int slots, discount takes the float slot and the
        // double slot is sent as 0.
        collect313311(cursor, 0L, 0,
                __id27, colors, 0, null, 0, null, 0, null,
                __ID_price, entity.getPrice(),
                __ID_isDefault, entity.getIsDefault(),
                __ID_size, entity.getSize(),
                __ID_visible, entity.getVisible(),
                __ID_order, entity.getOrder(),
                __ID_lockType, entity.getLockType(),
                __ID_discount, entity.getDiscount(),
                0, 0);

        // Final batch: its four long slots carry lockStatus, u3dType, status and isFromChacater;
        // only this call passes entity.getId() with PUT_FLAG_COMPLETE and only it returns the
        // stored key, so it has to stay last.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_lockStatus, entity.getLockStatus(),
                __ID_u3dType, entity.getU3dType(),
                __ID_status, entity.getStatus(),
                __ID_isFromChacater, entity.getIsFromChacater());
        // Writing the key back means a later put of the same object updates that record instead of
        // inserting it again with id 0.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Lets ObjectBox wrap a native cursor handle inside a transaction; reached through
     * StoreLocalData_.__CURSOR_FACTORY.
     */
    static final class Factory implements CursorFactory<StoreLocalData> {
        @Override
        public Cursor<StoreLocalData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StoreLocalDataCursor(tx, cursor, boxStore);
        }
    }
}
