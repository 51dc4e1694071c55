/*
 * Writes StoreSubTypeLocalData objects into ObjectBox: put sends its six string fields and four
 * int fields in two collect calls, the first flagged PUT_FLAG_FIRST and the second, which carries
 * the entity's id and PUT_FLAG_COMPLETE, returning the key that is set back on the entity.
 * Property ids are cached from StoreSubTypeLocalData_ at class load. The nested Factory is the
 * cursor factory StoreSubTypeLocalData_ publishes.
 */
package com.telmetia.boomoji.character.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "StoreSubTypeLocalData".
 */
public final class StoreSubTypeLocalDataCursor extends Cursor<StoreSubTypeLocalData> {

    private static final StoreSubTypeLocalData_.StoreSubTypeLocalDataIdGetter ID_GETTER = StoreSubTypeLocalData_.__ID_GETTER;

    private final static int __ID_u3dType = StoreSubTypeLocalData_.u3dType.id;
    private final static int __ID_uid = StoreSubTypeLocalData_.uid.id;
    private final static int __ID_iconUrl = StoreSubTypeLocalData_.iconUrl.id;
    private final static int __ID_visible = StoreSubTypeLocalData_.visible.id;
    private final static int __ID_gender = StoreSubTypeLocalData_.gender.id;
    private final static int __ID_order = StoreSubTypeLocalData_.order.id;
    private final static int __ID_name = StoreSubTypeLocalData_.name.id;
    private final static int __ID_categoryType = StoreSubTypeLocalData_.categoryType.id;
    private final static int __ID_colors = StoreSubTypeLocalData_.colors.id;
    private final static int __ID_isFromChacater = StoreSubTypeLocalData_.isFromChacater.id;

    public StoreSubTypeLocalDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StoreSubTypeLocalData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StoreSubTypeLocalData entity) {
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
    public final long put(StoreSubTypeLocalData entity) {
        // Null strings are tagged 0 so their slot is ignored; uid, iconUrl, gender and name fill
        // the four string slots of the opening call.
        String uid = entity.getUid();
        int __id3 = uid != null ? __ID_uid : 0;
        String iconUrl = entity.getIconUrl();
        int __id4 = iconUrl != null ? __ID_iconUrl : 0;
        String gender = entity.getGender();
        int __id6 = gender != null ? __ID_gender : 0;
        String name = entity.getName();
        int __id8 = name != null ? __ID_name : 0;

        collect400000(cursor, 0L, PUT_FLAG_FIRST,
                __id3, uid, __id4, iconUrl, __id6, gender, __id8, name);

        String categoryType = entity.getCategoryType();
        int __id9 = categoryType != null ? __ID_categoryType : 0;
        String colors = entity.getColors();
        int __id10 = colors != null ? __ID_colors : 0;

        // With only two batches the second both finishes the strings and carries every number:
        // categoryType and colors take two of the three string slots, u3dType, visible and order
        // the three long slots, isFromChacater the first int slot, and every remaining slot, byte
        // array, float and double included, is sent with id 0.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id9, categoryType, __id10, colors, 0, null, 0, null,
                __ID_u3dType, entity.getU3dType(),
                __ID_visible, entity.getVisible(),
                __ID_order, entity.getOrder(),
                __ID_isFromChacater, entity.getIsFromChacater(),
                0, 0,
                0, 0,
                0, 0, 0, 0);
        // Writing the returned key back lets a later put of this object update its record instead
        // of inserting a new one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Lets ObjectBox wrap a native cursor handle inside a transaction for this entity.
     */
    static final class Factory implements CursorFactory<StoreSubTypeLocalData> {
        @Override
        public Cursor<StoreSubTypeLocalData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StoreSubTypeLocalDataCursor(tx, cursor, boxStore);
        }
    }
}
