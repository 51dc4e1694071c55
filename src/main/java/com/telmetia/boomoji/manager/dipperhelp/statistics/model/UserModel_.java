/*
 * Tells ObjectBox how UserModel is stored: twelve properties with their ids and types, the id
 * field as primary key, and UserModelCursor.Factory as the writer. Its getters return the static
 * constants. UserModelCursor takes both __ID_GETTER and each Property's id from here.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for UserModel: property descriptors, entity id and cursor factory.
 */
public final class UserModel_ implements EntityInfo<UserModel> {

    public static final String __ENTITY_NAME = "UserModel";

    /**
     * Entity number 4; the numbers 2, 3 and 5 belong to the other entities in this package.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __DB_NAME = "UserModel";

    public static final Class<UserModel> __ENTITY_CLASS = UserModel.class;

    public static final CursorFactory<UserModel> __CURSOR_FACTORY = new UserModelCursor.Factory();

    static final UserModelIdGetter __ID_GETTER = new UserModelIdGetter();

    public static final UserModel_ __INSTANCE = new UserModel_();

    /**
     * The arguments are the position in __ALL_PROPERTIES, the property id, the Java type and the
     * name, and true marks the primary key. Each id here is its position plus one; for example,
     * schoolId at position 11 has id 12.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");
    public static final Property locale = new Property(1, 2, String.class, "locale");
    public static final Property timeZone = new Property(2, 3, String.class, "timeZone");
    public static final Property country = new Property(3, 4, String.class, "country");
    public static final Property language = new Property(4, 5, String.class, "language");
    public static final Property gender = new Property(5, 6, String.class, "gender");
    /**
     * Two double properties are the reason UserModelCursor needs a fourth call, because
     * collect313311 has only one double slot.
     */
    public static final Property longitude = new Property(6, 7, double.class, "longitude");
    public static final Property latitude = new Property(7, 8, double.class, "latitude");
    public static final Property userId = new Property(8, 9, String.class, "userId");
    public static final Property loginStatus = new Property(9, 10, int.class, "loginStatus");
    public static final Property school = new Property(10, 11, String.class, "school");
    public static final Property schoolId = new Property(11, 12, String.class, "schoolId");

    /**
     * The order must follow each Property's first argument. The array must also stay below the
     * fields, since an array built before them would hold nulls.
     */
    public static final Property[] __ALL_PROPERTIES = {
            id,
            locale,
            timeZone,
            country,
            language,
            gender,
            longitude,
            latitude,
            userId,
            loginStatus,
            school,
            schoolId
    };

    public static final Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<UserModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class UserModelIdGetter implements IdGetter<UserModel> {
        @Override
        public long getId(UserModel object) {
            // Returns 0 before the first put; the cursor uses this value as the key in its last
            // call.
            return object.id;
        }
    }
}
