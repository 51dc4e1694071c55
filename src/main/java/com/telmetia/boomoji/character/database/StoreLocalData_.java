/*
 * Describes StoreLocalData to ObjectBox: stored name, entity id 27, Java class, cursor factory, id
 * getter and 25 Property descriptors, which queries use and from which StoreLocalDataCursor takes
 * the ids it writes under. Each Property has a position, the first number and its index in
 * __ALL_PROPERTIES, and a property id, the second number. Up to lockStatus and u3dType the id is
 * the position plus one, but from status onward several ids break that pattern, so the two numbers
 * must not be confused. The EntityInfo accessors only return these static fields.
 */
package com.telmetia.boomoji.character.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "StoreLocalData". Can be used for QueryBuilder and for referencing DB names.
 */
public final class StoreLocalData_ implements EntityInfo<StoreLocalData> {

    public static final String __DB_NAME = "StoreLocalData";

    public static final int __ENTITY_ID = 27;

    public static final String __ENTITY_NAME = "StoreLocalData";

    public static final Class<StoreLocalData> __ENTITY_CLASS = StoreLocalData.class;

    /**
     * Built from the nested Factory of StoreLocalDataCursor, so the cursors ObjectBox obtains for
     * this entity run that class's batched put.
     */
    public static final CursorFactory<StoreLocalData> __CURSOR_FACTORY = new StoreLocalDataCursor.Factory();
    /**
     * Package-private so StoreLocalDataCursor can hold this same getter in its ID_GETTER field.
     */
    static final StoreLocalDataIdGetter __ID_GETTER = new StoreLocalDataIdGetter();

    public final static StoreLocalData_ __INSTANCE = new StoreLocalData_();

    /**
     * Key property: the trailing true and "id" mark it as the id column returned by getIdProperty.
     */
    public final static Property id =
        new Property(0, 1, long.class, "id", true, "id");

    public final static Property subtypeId =
        new Property(1, 2, String.class, "subtypeId");

    public final static Property isDefault =
        new Property(2, 3, int.class, "isDefault");

    public final static Property size =
        new Property(3, 4, int.class, "size");

    public final static Property visible =
        new Property(4, 5, int.class, "visible");

    public final static Property gender =
        new Property(5, 6, String.class, "gender");

    public final static Property resName =
        new Property(6, 7, String.class, "resName");

    public final static Property iconUrl =
        new Property(7, 8, String.class, "iconUrl");

    public final static Property lastAppVersion =
        new Property(8, 9, String.class, "lastAppVersion");

    public final static Property extraInfo =
        new Property(9, 10, String.class, "extraInfo");

    public final static Property uid =
        new Property(10, 11, String.class, "uid");

    public final static Property order =
        new Property(11, 12, int.class, "order");

    public final static Property resVersion =
        new Property(12, 13, String.class, "resVersion");

    public final static Property showName =
        new Property(13, 14, String.class, "showName");

    public final static Property lockType =
        new Property(14, 15, int.class, "lockType");

    public final static Property lockStatus =
        new Property(15, 16, int.class, "lockStatus");

    public final static Property u3dType =
        new Property(16, 17, int.class, "u3dType");

    /**
     * price is the only long field besides id; the cursor sends it through a long slot, while the
     * int fields fill both long and int slots.
     */
    public final static Property price =
        new Property(17, 18, long.class, "price");

    /**
     * Position 18 but property id 25: the cursor writes status under 25, so anything addressing
     * the stored value follows the second number, not the position.
     */
    public final static Property status =
        new Property(18, 25, int.class, "status");

    /**
     * discount's id 19 equals its position, while most of its neighbours use position plus one; it
     * is the entity's only float and goes through the cursor's float slot.
     */
    public final static Property discount =
        new Property(19, 19, float.class, "discount");

    public final static Property localZipPath =
        new Property(20, 21, String.class, "localZipPath");

    public final static Property localBundlePath =
        new Property(21, 22, String.class, "localBundlePath");

    public final static Property resId =
        new Property(22, 23, String.class, "resId");

    /**
     * colors carries id 26, the highest property id in this entity, although it sits at position
     * 23.
     */
    public final static Property colors =
        new Property(23, 26, String.class, "colors");

    /**
     * isFromChacater's id 24 equals its position, like discount.
     */
    public final static Property isFromChacater =
        new Property(24, 24, int.class, "isFromChacater");

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Must stay below the Property fields it lists, since Java rejects forward references in
     * static initialisers; the index of each entry is that property's position, so status sits at
     * index 18.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        subtypeId,
        isDefault,
        size,
        visible,
        gender,
        resName,
        iconUrl,
        lastAppVersion,
        extraInfo,
        uid,
        order,
        resVersion,
        showName,
        lockType,
        lockStatus,
        u3dType,
        price,
        status,
        discount,
        localZipPath,
        localBundlePath,
        resId,
        colors,
        isFromChacater
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<StoreLocalData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StoreLocalData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<StoreLocalData> getEntityClass() {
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
     * Maps an object to its key by calling its getId(); StoreLocalDataCursor reuses this instance
     * for its own getId.
     */
    static final class StoreLocalDataIdGetter implements IdGetter<StoreLocalData> {
        @Override
        public long getId(StoreLocalData object) {
            return object.getId();
        }
    }
}
