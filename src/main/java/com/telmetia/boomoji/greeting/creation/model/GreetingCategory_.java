/*
 * Describes the GreetingCategory entity to ObjectBox: its names, its numeric entity id, the
 * ordinal and id of each property, which property is the key, and the factory and id reader used
 * when objects are stored. The EntityInfo getters only return these static constants.
 * GreetingCategoryCursor reads the property ids from here when it writes an object.
 */
package com.telmetia.boomoji.greeting.creation.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity metadata for {@link GreetingCategory}.
 */
public final class GreetingCategory_ implements EntityInfo<GreetingCategory> {

    public static final String __DB_NAME = "GreetingCategory";

    public static final int __ENTITY_ID = 18;

    public static final String __ENTITY_NAME = "GreetingCategory";

    public static final Class<GreetingCategory> __ENTITY_CLASS = GreetingCategory.class;

    public static final CursorFactory<GreetingCategory> __CURSOR_FACTORY = new GreetingCategoryCursor.Factory();

    static final GreetingCategory_.GreetingCategoryIdGetter __ID_GETTER = new GreetingCategory_.GreetingCategoryIdGetter();

    public final static GreetingCategory_ __INSTANCE = new GreetingCategory_();

    /**
     * Each Property takes the ordinal first and the property id second, then the Java type and
     * name. The trailing true and db name mark id as the primary key.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");

    public final static Property name = new Property(1, 2, String.class, "name");

    public final static Property categoryType = new Property(2, 3, int.class, "categoryType");

    public final static Property activityName = new Property(3, 4, String.class, "activityName");

    /**
     * Ordinal and id differ here: activityId sits at position 4 but has property id 9, and the
     * cursor sends the 9.
     */
    public final static Property activityId = new Property(4, 9, String.class, "activityId");

    public final static Property gender = new Property(5, 5, int.class, "gender");

    public final static Property uid = new Property(6, 6, String.class, "uid");

    public final static Property order = new Property(7, 7, int.class, "order");

    public final static Property extraInfo = new Property(8, 8, String.class, "extraInfo");

    /**
     * Listed in ordinal order, 0 through 8, so an index into this array matches each property's
     * ordinal; a new property has to be added here and to the cursor's put.
     */
    public final static Property[] __ALL_PROPERTIES = {id, name, categoryType, activityName, activityId, gender,
            uid, order,extraInfo};

    public final static Property __ID_PROPERTY = id;

    @Override
    public Class<GreetingCategory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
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
    public CursorFactory<GreetingCategory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<GreetingCategory> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the id straight from the object. An object whose id is 0 has not been stored yet, and
     * the cursor's put replaces that 0 with the assigned id.
     */
    static final class GreetingCategoryIdGetter implements IdGetter<GreetingCategory> {
        public long getId(GreetingCategory object) {
            long __assignedId = object.getId();
            return __assignedId;
        }
    }

}
