/*
 * Stores a CharacterSubTypeLocalData entity through the native ObjectBox cursor in two collect
 * calls. The Factory builds the cursor for a transaction, and property ids come from
 * CharacterSubTypeLocalData_. put sends four strings first under PUT_FLAG_FIRST. It then sends the
 * remaining two strings and three ints under PUT_FLAG_COMPLETE, together with the entity's current
 * id, and sets the id that call returns back on the entity.
 */
package com.telmetia.boomoji.character.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CharacterSubTypeLocalDataCursor extends Cursor<CharacterSubTypeLocalData> {
    static final class Factory implements CursorFactory<CharacterSubTypeLocalData> {
        @Override
        public Cursor<CharacterSubTypeLocalData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new CharacterSubTypeLocalDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * The id getter shared with CharacterSubTypeLocalData_, so getId reads the same field the
     * store does.
     */
    private static final CharacterSubTypeLocalData_.CharacterSubTypeLocalDataIdGetter ID_GETTER = CharacterSubTypeLocalData_.__ID_GETTER;

    private static final int __ID_u3dType = CharacterSubTypeLocalData_.u3dType.id;
    private static final int __ID_uid = CharacterSubTypeLocalData_.uid.id;
    private static final int __ID_iconUrl = CharacterSubTypeLocalData_.iconUrl.id;
    private static final int __ID_visible = CharacterSubTypeLocalData_.visible.id;
    private static final int __ID_gender = CharacterSubTypeLocalData_.gender.id;
    private static final int __ID_order = CharacterSubTypeLocalData_.order.id;
    private static final int __ID_name = CharacterSubTypeLocalData_.name.id;
    private static final int __ID_categoryType = CharacterSubTypeLocalData_.categoryType.id;
    private static final int __ID_colors = CharacterSubTypeLocalData_.colors.id;

    public CharacterSubTypeLocalDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CharacterSubTypeLocalData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CharacterSubTypeLocalData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CharacterSubTypeLocalData entity) {
        // A null string gets id 0 so the native side skips that slot; for example, a null name
        // gives __id8 = 0.
        String uid = entity.getUid();
        int __id4 = uid != null ? __ID_uid : 0;
        String iconUrl = entity.getIconUrl();
        int __id2 = iconUrl != null ? __ID_iconUrl : 0;
        String gender = entity.getGender();
        int __id5 = gender != null ? __ID_gender : 0;
        String name = entity.getName();
        int __id8 = name != null ? __ID_name : 0;

        // PUT_FLAG_FIRST opens the put with the key left at 0, because only the completing call
        // uses it.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id4, uid,
                __id2, iconUrl,
                __id5, gender,
                __id8, name);

        String categoryType = entity.getCategoryType();
        int __id9 = categoryType != null ? __ID_categoryType : 0;
        String colors = entity.getColors();
        int __id10 = colors != null ? __ID_colors : 0;

        // The slots are filled as follows: categoryType and colors as strings, then one empty
        // string slot and an empty byte-array slot. u3dType, visible and order take the three long
        // slots, widened from int. Every int, float and double slot is left empty with id 0. The
        // call returns a new id when the entity's id was 0, otherwise the existing one.
        long id = collect313311(this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id9, categoryType,
                __id10, colors,
                0, null,
                0, null,
                __ID_u3dType, entity.getU3dType(),
                __ID_visible, entity.getVisible(),
                __ID_order, entity.getOrder(),
                0, 0,
                0, 0,
                0, 0, 0, 0.0f,
                0, 0);

        // Keeping the returned id on the entity makes the next put update the same record instead
        // of inserting another.
        entity.setId(id);
        return id;
    }

}
