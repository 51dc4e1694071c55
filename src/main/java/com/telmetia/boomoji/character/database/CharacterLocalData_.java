/*
 * Describes the CharacterLocalData entity to ObjectBox: its class, names, entity id, 27 Property
 * definitions, id getter and cursor factory. The store reads this metadata through the EntityInfo
 * getters. CharacterLocalDataCursor copies each Property's id when it loads and uses those ids to
 * tag values in put. In each Property, the first constructor argument is its ordinal, which
 * matches its position in __ALL_PROPERTIES, and the second is the model property id used for
 * storage.
 */
package com.telmetia.boomoji.character.database;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CharacterLocalData_ implements EntityInfo<CharacterLocalData> {

    public static final Class<CharacterLocalData> __ENTITY_CLASS = CharacterLocalData.class;

    /**
     * Handed to the store through getCursorFactory; the store uses it to build a
     * CharacterLocalDataCursor for each transaction.
     */
    public static final CursorFactory<CharacterLocalData> __CURSOR_FACTORY = new CharacterLocalDataCursor.Factory();

    /**
     * Package-private so CharacterLocalDataCursor can share this instance as its ID_GETTER.
     */
    static final CharacterLocalDataIdGetter __ID_GETTER = new CharacterLocalDataIdGetter();

    /**
     * The single instance every CharacterLocalDataCursor passes to its base constructor.
     */
    public final static CharacterLocalData_ __INSTANCE = new CharacterLocalData_();

    /**
     * Property definitions
     */
    public final static io.objectbox.Property id = new io.objectbox.Property(0, 1, long.class, "id", true, "id");

    /**
     * Ordinal 1 but model id 14, so put tags the subtypeId string with 14, not with 1.
     */
    public final static io.objectbox.Property subtypeId = new io.objectbox.Property(1, 14, String.class, "subtypeId");

    public final static io.objectbox.Property isDefault = new io.objectbox.Property(2, 15, int.class, "isDefault");

    public final static io.objectbox.Property size = new io.objectbox.Property(3, 16, int.class, "size");

    public final static io.objectbox.Property visible = new io.objectbox.Property(4, 17, int.class, "visible");

    public final static io.objectbox.Property gender = new io.objectbox.Property(5, 4, String.class, "gender");

    public final static io.objectbox.Property resName = new io.objectbox.Property(6, 5, String.class, "resName");

    /**
     * Ordinal 7 with id 2, which shows the ids do not follow ordinal order; lookups by id must use
     * the id field.
     */
    public final static io.objectbox.Property iconUrl = new io.objectbox.Property(7, 2, String.class, "iconUrl");

    public final static io.objectbox.Property lastAppVersion = new io.objectbox.Property(8, 18, String.class, "lastAppVersion");

    public final static io.objectbox.Property extraInfo = new io.objectbox.Property(9, 19, String.class, "extraInfo");

    public final static io.objectbox.Property uid = new io.objectbox.Property(10, 6, String.class, "uid");

    public final static io.objectbox.Property order = new io.objectbox.Property(11, 20, int.class, "order");

    public final static io.objectbox.Property resVersion = new io.objectbox.Property(12, 7, String.class, "resVersion");

    public final static io.objectbox.Property showName = new io.objectbox.Property(13, 8, String.class, "showName");

    public final static io.objectbox.Property lockType = new io.objectbox.Property(14, 9, int.class, "lockType");

    public final static io.objectbox.Property lockStatus = new io.objectbox.Property(15, 10, int.class, "lockStatus");

    public final static io.objectbox.Property u3dType = new io.objectbox.Property(16, 11, int.class, "u3dType");

    /**
     * Declared as long, and the cursor passes it in one of its long slots.
     */
    public final static io.objectbox.Property price = new io.objectbox.Property(17, 12, long.class, "price");

    /**
     * The only float property, so it takes the cursor's single float slot.
     */
    public final static io.objectbox.Property discount = new io.objectbox.Property(18, 13, float.class, "discount");

    public final static io.objectbox.Property localZipPath = new io.objectbox.Property(19, 21, String.class, "localZipPath");

    public final static io.objectbox.Property localBundlePath = new io.objectbox.Property(20, 22, String.class, "localBundlePath");

    public final static io.objectbox.Property categoryType = new io.objectbox.Property(21, 23, String.class, "categoryType");

    public final static io.objectbox.Property resId = new io.objectbox.Property(22, 24, String.class, "resId");

    public final static io.objectbox.Property colors = new io.objectbox.Property(23, 25, String.class, "colors");

    /**
     * Ordinal 24 but id 28, higher than the ids of selectedColor (26) and status (27), which come
     * after it.
     */
    public final static io.objectbox.Property unlockTime = new io.objectbox.Property(24, 28, long.class, "unlockTime");

    public final static io.objectbox.Property selectedColor = new io.objectbox.Property(25, 26, String.class, "selectedColor");

    public final static io.objectbox.Property status = new io.objectbox.Property(26, 27, int.class, "status");

    /**
     * Each entry's position must equal its ordinal, and id must stay at index 0 because
     * __ID_PROPERTY reads that index.
     */
    public final static io.objectbox.Property[] __ALL_PROPERTIES = new io.objectbox.Property[]{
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
            discount,
            localZipPath,
            localBundlePath,
            categoryType,
            resId,
            colors,
            unlockTime,
            selectedColor,
            status
    };

    /**
     * Takes element 0, so moving id elsewhere in the array would return the wrong property.
     */
    public final static io.objectbox.Property __ID_PROPERTY = __ALL_PROPERTIES[0];

    @Override
    public Class<CharacterLocalData> getEntityClass() {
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
    public IdGetter<CharacterLocalData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CharacterLocalData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id directly from the entity; the cursor's getId goes through this getter.
     */
    static final class CharacterLocalDataIdGetter implements IdGetter<CharacterLocalData> {
        @Override
        public long getId(CharacterLocalData object) {
            return object.getId();
        }
    }

    /**
     * getEntityName and getDbName return these values, and both are the same string here.
     */
    public static final String __ENTITY_NAME = "CharacterLocalData";

    public static final String __DB_NAME = "CharacterLocalData";

    /**
     * The value getEntityId returns; it identifies this entity type in the store model separately
     * from its name.
     */
    public static final int __ENTITY_ID = 26;

}
