/*
 * Writes a HomeResTypeLocalData entity into the ObjectBox store. put reads the getters into three
 * native collect calls that must run in this order. The first opens the record, the second adds
 * more strings, and the last carries the id and completes it. put returns the id the store
 * assigned and sets it back on the entity. Property ids and the id getter come from
 * HomeResTypeLocalData_, and the nested Factory builds this cursor for a transaction's native
 * handle.
 */
package com.telmetia.boomoji.home.homeunity.model.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class HomeResTypeLocalDataCursor extends Cursor<HomeResTypeLocalData> {
    /**
     * Delegates to the shared id getter, which reads getId().
     */
    @Override
    public final long getId(HomeResTypeLocalData entity) {
        return ID_GETTER.getId(entity);
    }

    private static final HomeResTypeLocalData_.HomeResTypeLocalDataIdGetter ID_GETTER = HomeResTypeLocalData_.__ID_GETTER;

    /**
     * These are model property ids read from the metadata. Here each equals its position plus one,
     * so categoryType, at position 13, passes 14.
     */
    private static final int __ID_u3dType = HomeResTypeLocalData_.u3dType.id;
    private static final int __ID_uid = HomeResTypeLocalData_.uid.id;
    private static final int __ID_resId = HomeResTypeLocalData_.resId.id;
    private static final int __ID_normalIcon = HomeResTypeLocalData_.normalIcon.id;
    private static final int __ID_visible = HomeResTypeLocalData_.visible.id;
    private static final int __ID_gender = HomeResTypeLocalData_.gender.id;
    private static final int __ID_extraInfo = HomeResTypeLocalData_.extraInfo.id;
    private static final int __ID_activeId = HomeResTypeLocalData_.activeId.id;
    private static final int __ID_pressedIcon = HomeResTypeLocalData_.pressedIcon.id;
    private static final int __ID_order = HomeResTypeLocalData_.order.id;
    private static final int __ID_name = HomeResTypeLocalData_.name.id;
    private static final int __ID_activeName = HomeResTypeLocalData_.activeName.id;
    private static final int __ID_categoryType = HomeResTypeLocalData_.categoryType.id;

    public HomeResTypeLocalDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HomeResTypeLocalData_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(HomeResTypeLocalData entity) {
        String uid = entity.getUid();
        // A null string maps to property id 0, an unused slot, so nothing is written for it. For
        // example, a null uid passes 0, null.
        int __id_uid = uid != null ? __ID_uid : 0;
        String resId = entity.getResId();
        int __id_resId = resId != null ? __ID_resId : 0;
        String normalIcon = entity.getNormalIcon();
        int __id_normalIcon = normalIcon != null ? __ID_normalIcon : 0;
        String gender = entity.getGender();
        int __id_gender = gender != null ? __ID_gender : 0;

        // The entity is written in several native calls; only the last one carries the id
        collect400000(cursor, 0, 1,
                __id_uid, uid,  __id_resId, resId,  __id_normalIcon, normalIcon,  __id_gender, gender);

        String extraInfo = entity.getExtraInfo();
        int __id_extraInfo = extraInfo != null ? __ID_extraInfo : 0;
        String activeId = entity.getActiveId();
        int __id_activeId = activeId != null ? __ID_activeId : 0;
        String pressedIcon = entity.getPressedIcon();
        int __id_pressedIcon = pressedIcon != null ? __ID_pressedIcon : 0;
        String name = entity.getName();
        int __id_name = name != null ? __ID_name : 0;

        // Flag 0 marks a middle call adding four more strings to the open record. Its id argument
        // is 0 because the id goes only with the completing call.
        collect400000(cursor, 0, 0,
                __id_extraInfo, extraInfo,  __id_activeId, activeId,  __id_pressedIcon, pressedIcon,  __id_name, name);

        String activeName = entity.getActiveName();
        int __id_activeName = activeName != null ? __ID_activeName : 0;

        // This is the completing call: flag 2 with entity.getId(), which is 0 for a new entity so
        // the store assigns one. Only activeName uses a string slot, and the rest of the string
        // and byte-array pairs are 0, null. u3dType, visible and order take the three long slots,
        // and categoryType takes the first int slot. The remaining int, float and double slots
        // carry id 0.
        long __assignedIdTmp3 = collect313311(cursor, entity.getId(), 2,
                __id_activeName, activeName,  0, null,  0, null,  0, null,
                __ID_u3dType, entity.getU3dType(),  __ID_visible, entity.getVisible(),  __ID_order, entity.getOrder(),  __ID_categoryType, entity.getCategoryType(),
                0, 0,  0, 0,  0, 0.0F,
                0, 0.0);

        // Set back so a later put of this object updates its record rather than adding another.
        entity.setId(__assignedIdTmp3);
        return __assignedIdTmp3;
    }

    /**
     * Exposed as HomeResTypeLocalData_.__CURSOR_FACTORY. The store calls createCursor with a
     * transaction and a native cursor handle.
     */
    static final class Factory implements CursorFactory<HomeResTypeLocalData> {
        @Override
        public Cursor<HomeResTypeLocalData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new HomeResTypeLocalDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
