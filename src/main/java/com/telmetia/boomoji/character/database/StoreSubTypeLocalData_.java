/*
 * Describes StoreSubTypeLocalData to ObjectBox: stored name, entity id 38, Java class, cursor
 * factory, id getter and 11 Property descriptors whose property id is always the position plus
 * one. StoreSubTypeLocalDataCursor copies the ids it writes under from these fields, and queries
 * reference the same Property objects. The EntityInfo accessors only return these static fields.
 */
package com.telmetia.boomoji.character.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "StoreSubTypeLocalData". Can be used for QueryBuilder and for referencing DB names.
 */
public final class StoreSubTypeLocalData_ implements EntityInfo<StoreSubTypeLocalData> {

    public static final String __DB_NAME = "StoreSubTypeLocalData";

    public static final int __ENTITY_ID = 38;

    public static final String __ENTITY_NAME = "StoreSubTypeLocalData";

    public static final Class<StoreSubTypeLocalData> __ENTITY_CLASS = StoreSubTypeLocalData.class;

    /**
     * Built from StoreSubTypeLocalDataCursor's nested Factory, so cursors for this entity use its
     * two-batch put.
     */
    public static final CursorFactory<StoreSubTypeLocalData> __CURSOR_FACTORY = new StoreSubTypeLocalDataCursor.Factory();
    /**
     * Package-private so StoreSubTypeLocalDataCursor can keep the same getter as its ID_GETTER.
     */
    static final StoreSubTypeLocalDataIdGetter __ID_GETTER = new StoreSubTypeLocalDataIdGetter();

    /**
     * Created before the Property fields below; harmless because the constructor reads none of
     * them.
     */
    public final static StoreSubTypeLocalData_ __INSTANCE = new StoreSubTypeLocalData_();

    /**
     * Key property, marked by the trailing true and "id"; getIdProperty returns it through
     * __ID_PROPERTY.
     */
    public final static Property id =
        new Property(0, 1, long.class, "id", true, "id");

    public final static Property u3dType =
        new Property(1, 2, int.class, "u3dType");

    public final static Property uid =
        new Property(2, 3, String.class, "uid");

    public final static Property iconUrl =
        new Property(3, 4, String.class, "iconUrl");

    public final static Property visible =
        new Property(4, 5, int.class, "visible");

    public final static Property gender =
        new Property(5, 6, String.class, "gender");

    public final static Property order =
        new Property(6, 7, int.class, "order");

    public final static Property name =
        new Property(7, 8, String.class, "name");

    public final static Property categoryType =
        new Property(8, 9, String.class, "categoryType");

    public final static Property colors =
        new Property(9, 10, String.class, "colors");

    public final static Property isFromChacater =
        new Property(10, 11, int.class, "isFromChacater");

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Must stay below the Property fields it lists, since Java rejects forward references in
     * static initialisers; each entry's index equals its position, so colors is at index 9 with id
     * 10.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        u3dType,
        uid,
        iconUrl,
        visible,
        gender,
        order,
        name,
        categoryType,
        colors,
        isFromChacater
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<StoreSubTypeLocalData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StoreSubTypeLocalData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<StoreSubTypeLocalData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Maps an object to its key by calling its getId(); a null object raises NullPointerException.
     */
    static final class StoreSubTypeLocalDataIdGetter implements IdGetter<StoreSubTypeLocalData> {
        @Override
        public long getId(StoreSubTypeLocalData object) {
            return object.getId();
        }
    }
}
