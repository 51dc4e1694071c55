/*
 * Describes the CharacterTypeLocalData entity to ObjectBox: its stored name, numeric entity id,
 * Java class, cursor factory, id getter and 14 Property descriptors that queries can use.
 * ObjectBox reads all of this through the EntityInfo accessors, which only return static fields
 * built once when the class is initialised. Each Property pairs a position, its index in
 * __ALL_PROPERTIES, with a property id, and here the id is always the position plus one.
 */
package com.telmetia.boomoji.character.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CharacterTypeLocalData". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CharacterTypeLocalData_ implements EntityInfo<CharacterTypeLocalData> {

    public static final String __DB_NAME = "CharacterTypeLocalData";

    /**
     * The numeric id ObjectBox knows this entity by; it differs from the 27 and 38 held by the two
     * store entities in this package.
     */
    public static final int __ENTITY_ID = 25;

    public static final String __ENTITY_NAME = "CharacterTypeLocalData";

    public static final Class<CharacterTypeLocalData> __ENTITY_CLASS = CharacterTypeLocalData.class;

    /**
     * Creates cursors for this entity when ObjectBox opens one inside a transaction;
     * getCursorFactory hands out this single instance.
     */
    public static final CursorFactory<CharacterTypeLocalData> __CURSOR_FACTORY = new CharacterTypeLocalDataCursor.Factory();
    static final CharacterTypeLocalDataIdGetter __ID_GETTER = new CharacterTypeLocalDataIdGetter();

    /**
     * Shared descriptor instance, created before the Property fields below; that is harmless
     * because the constructor reads none of them.
     */
    public final static CharacterTypeLocalData_ __INSTANCE = new CharacterTypeLocalData_();

    /**
     * The key property: the trailing true and "id" mark it as the id column, and getIdProperty
     * returns it through __ID_PROPERTY.
     */
    public final static Property id =
        new Property(0, 1, long.class, "id", true, "id");

    public final static Property u3dType =
        new Property(1, 2, int.class, "u3dType");

    public final static Property uid =
        new Property(2, 3, String.class, "uid");

    public final static Property normalIcon =
        new Property(3, 4, String.class, "normalIcon");

    public final static Property visible =
        new Property(4, 5, int.class, "visible");

    public final static Property gender =
        new Property(5, 6, String.class, "gender");

    public final static Property extraInfo =
        new Property(6, 7, String.class, "extraInfo");

    public final static Property pressedIcon =
        new Property(7, 8, String.class, "pressedIcon");

    public final static Property order =
        new Property(8, 9, int.class, "order");

    public final static Property name =
        new Property(9, 10, String.class, "name");

    public final static Property localNormalIconPath =
        new Property(10, 11, String.class, "localNormalIconPath");

    public final static Property localPressedIconPath =
        new Property(11, 12, String.class, "localPressedIconPath");

    public final static Property categoryType =
        new Property(12, 13, String.class, "categoryType");

    public final static Property productType =
        new Property(13, 14, int.class, "productType");

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Static fields initialise top to bottom, so this array and __ID_PROPERTY must stay below the
     * Property fields they name, since Java rejects a forward reference here; the order of entries
     * matches each property's position.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        u3dType,
        uid,
        normalIcon,
        visible,
        gender,
        extraInfo,
        pressedIcon,
        order,
        name,
        localNormalIconPath,
        localPressedIconPath,
        categoryType,
        productType
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<CharacterTypeLocalData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CharacterTypeLocalData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CharacterTypeLocalData> getEntityClass() {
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
     * Maps an object to its key by calling its getId(); there is no null check, so a null object
     * raises NullPointerException.
     */
    static final class CharacterTypeLocalDataIdGetter implements IdGetter<CharacterTypeLocalData> {
        @Override
        public long getId(CharacterTypeLocalData object) {
            return object.getId();
        }
    }
}
