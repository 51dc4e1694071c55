/*
 * Writes a CharacterTypeLocalData entity through the native ObjectBox cursor in three collect
 * calls. The Factory creates the cursor for a transaction, and property ids are read once from
 * CharacterTypeLocalData_. put sends eight strings in two batches of four, the first opened with
 * PUT_FLAG_FIRST. It then finishes with a call carrying PUT_FLAG_COMPLETE, the last string, the
 * four ints and the entity's current id. That last call returns the stored id, which put sets on
 * the entity and returns.
 */
package com.telmetia.boomoji.character.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CharacterTypeLocalDataCursor extends Cursor<CharacterTypeLocalData> {
    /**
     * Lets the store create this cursor for a given transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<CharacterTypeLocalData> {
        @Override
        public Cursor<CharacterTypeLocalData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new CharacterTypeLocalDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * The id getter from CharacterTypeLocalData_, so getId reads the same field the entity info
     * uses.
     */
    private static final CharacterTypeLocalData_.CharacterTypeLocalDataIdGetter ID_GETTER = CharacterTypeLocalData_.__ID_GETTER;
    /**
     * Model ids copied once at class load; put uses them to tag each value, not the field
     * ordinals.
     */
    private static final int __ID_u3dType = CharacterTypeLocalData_.u3dType.id;
    private static final int __ID_uid = CharacterTypeLocalData_.uid.id;
    private static final int __ID_normalIcon = CharacterTypeLocalData_.normalIcon.id;
    private static final int __ID_visible = CharacterTypeLocalData_.visible.id;
    private static final int __ID_gender = CharacterTypeLocalData_.gender.id;
    private static final int __ID_extraInfo = CharacterTypeLocalData_.extraInfo.id;
    private static final int __ID_pressedIcon = CharacterTypeLocalData_.pressedIcon.id;
    private static final int __ID_order = CharacterTypeLocalData_.order.id;
    private static final int __ID_name = CharacterTypeLocalData_.name.id;
    private static final int __ID_localNormalIconPath = CharacterTypeLocalData_.localNormalIconPath.id;
    private static final int __ID_localPressedIconPath = CharacterTypeLocalData_.localPressedIconPath.id;
    private static final int __ID_categoryType = CharacterTypeLocalData_.categoryType.id;
    private static final int __ID_productType = CharacterTypeLocalData_.productType.id;

    public CharacterTypeLocalDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CharacterTypeLocalData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CharacterTypeLocalData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CharacterTypeLocalData entity) {
        // A null string gets id 0, so the native side skips that slot; for example, a null
        // extraInfo gives __id4 = 0.
        String uid = entity.getUid();
        int __id1 = uid != null ? __ID_uid : 0;
        String normalIcon = entity.getNormalIcon();
        int __id2 = normalIcon != null ? __ID_normalIcon : 0;
        String gender = entity.getGender();
        int __id3 = gender != null ? __ID_gender : 0;
        String extraInfo = entity.getExtraInfo();
        int __id4 = extraInfo != null ? __ID_extraInfo : 0;

        // Opens the put. The key is 0 because only the completing call uses it.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id1, uid, __id2, normalIcon, __id3, gender, __id4, extraInfo);

        String pressedIcon = entity.getPressedIcon();
        int __id5 = pressedIcon != null ? __ID_pressedIcon : 0;
        String name = entity.getName();
        int __id6 = name != null ? __ID_name : 0;
        String localNormalIconPath = entity.getLocalNormalIconPath();
        int __id7 = localNormalIconPath != null ? __ID_localNormalIconPath : 0;
        String localPressedIconPath = entity.getLocalPressedIconPath();
        int __id8 = localPressedIconPath != null ? __ID_localPressedIconPath : 0;

        // With no flag, these four strings are added to the put opened above.
        collect400000(this.cursor, 0, 0, __id5, pressedIcon, __id6, name, __id7, localNormalIconPath, __id8, localPressedIconPath);

        String categoryType = entity.getCategoryType();
        int __id9 = categoryType != null ? __ID_categoryType : 0;

        // categoryType is the only string here; two empty string slots and the empty byte-array
        // slot follow. u3dType, visible and order take the three long slots, and productType takes
        // the first int slot. The remaining int, float and double slots stay empty with id 0. The
        // entity's current id decides between insert (0) and update.
        long __assignedId = collect313311(this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id9, categoryType,
                0, null,
                0, null,
                0, null,
                __ID_u3dType, entity.getU3dType(),
                __ID_visible, entity.getVisible(),
                __ID_order, entity.getOrder(),
                __ID_productType, entity.getProductType(),
                0, 0,
                0, 0, 0, 0.0f,
                0, 0);
        // Keeps the entity's id in step with the store, so a later put updates this record.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
