/*
 * Tells ObjectBox how CharacterSubTypeLocalData is stored: the class, names, entity id, ten
 * Property definitions, the id getter and the cursor factory. The store reads this through the
 * EntityInfo getters. CharacterSubTypeLocalDataCursor copies each Property's id and uses it to tag
 * values during put. Here every model id is its ordinal plus one; for example, colors is ordinal 9
 * and id 10.
 */
package com.telmetia.boomoji.character.database;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CharacterSubTypeLocalData_ implements EntityInfo<CharacterSubTypeLocalData> {

    public static final Class<CharacterSubTypeLocalData> __ENTITY_CLASS = CharacterSubTypeLocalData.class;

    /**
     * Returned by getCursorFactory; builds CharacterSubTypeLocalDataCursor instances for the
     * store.
     */
    public static final CursorFactory<CharacterSubTypeLocalData> __CURSOR_FACTORY = new CharacterSubTypeLocalDataCursor.Factory();

    /**
     * Package-private so the cursor can reuse it as its ID_GETTER.
     */
    static final CharacterSubTypeLocalDataIdGetter __ID_GETTER = new CharacterSubTypeLocalDataIdGetter();

    /**
     * The single instance the cursor passes to its base constructor as the entity's metadata.
     */
    public final static CharacterSubTypeLocalData_ __INSTANCE = new CharacterSubTypeLocalData_();

    /**
     * Property definitions
     */
    public final static io.objectbox.Property id = new io.objectbox.Property(0, 1, long.class, "id", true, "id");

    public final static io.objectbox.Property u3dType = new io.objectbox.Property(1, 2, int.class, "u3dType");

    public final static io.objectbox.Property uid = new io.objectbox.Property(2, 3, String.class, "uid");

    public final static io.objectbox.Property iconUrl = new io.objectbox.Property(3, 4, String.class, "iconUrl");

    public final static io.objectbox.Property visible = new io.objectbox.Property(4, 5, int.class, "visible");

    public final static io.objectbox.Property gender = new io.objectbox.Property(5, 6, String.class, "gender");

    public final static io.objectbox.Property order = new io.objectbox.Property(6, 7, int.class, "order");

    public final static io.objectbox.Property name = new io.objectbox.Property(7, 8, String.class, "name");

    public final static io.objectbox.Property categoryType = new io.objectbox.Property(8, 9, String.class, "categoryType");

    public final static io.objectbox.Property colors = new io.objectbox.Property(9, 10, String.class, "colors");

    /**
     * Each position matches its Property's ordinal, with id at index 0 as __ID_PROPERTY requires.
     */
    public final static io.objectbox.Property[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            u3dType,
            uid,
            iconUrl,
            visible,
            gender,
            order,
            name,
            categoryType,
            colors
    };

    /**
     * Relies on id staying first in __ALL_PROPERTIES.
     */
    public final static io.objectbox.Property __ID_PROPERTY = __ALL_PROPERTIES[0];

    @Override
    public Class<CharacterSubTypeLocalData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public io.objectbox.Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CharacterSubTypeLocalData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CharacterSubTypeLocalData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id straight from the entity; an id of 0 marks an entity that has not been stored
     * yet.
     */
    static final class CharacterSubTypeLocalDataIdGetter implements IdGetter<CharacterSubTypeLocalData> {
        @Override
        public long getId(CharacterSubTypeLocalData object) {
            return object.getId();
        }
    }

    public static final String __ENTITY_NAME = "CharacterSubTypeLocalData";

    public static final String __DB_NAME = "CharacterSubTypeLocalData";

    /**
     * The value getEntityId returns; it differs from the 26 used by CharacterLocalData_.
     */
    public static final int __ENTITY_ID = 30;

}
