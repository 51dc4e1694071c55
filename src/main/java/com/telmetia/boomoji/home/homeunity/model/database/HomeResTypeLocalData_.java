/*
 * Describes the HomeResTypeLocalData entity to ObjectBox: its names, model entity id, class,
 * cursor factory, id getter and one Property per stored field. The store reads these through the
 * EntityInfo getters. HomeResTypeLocalDataCursor copies the Property ids and the shared id getter
 * into its own static constants.
 */
package com.telmetia.boomoji.home.homeunity.model.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class HomeResTypeLocalData_ implements EntityInfo<HomeResTypeLocalData> {

    public static final java.lang.String __DB_NAME = "HomeResTypeLocalData";

    /**
     * Identifies this entity in the store's model, returned by getEntityId. It differs from the 36
     * used by HomeResInfoLocalData_.
     */
    public static final int __ENTITY_ID = 35;
    public static final java.lang.String __ENTITY_NAME = "HomeResTypeLocalData";

    public static final Class<HomeResTypeLocalData> __ENTITY_CLASS = HomeResTypeLocalData.class;

    public static final CursorFactory<HomeResTypeLocalData> __CURSOR_FACTORY = new HomeResTypeLocalDataCursor.Factory();
    static final HomeResTypeLocalDataIdGetter __ID_GETTER = new HomeResTypeLocalDataIdGetter();

    public static final HomeResTypeLocalData_ __INSTANCE = new HomeResTypeLocalData_();

    /**
     * Arguments are the position in __ALL_PROPERTIES, the model property id, the Java type and the
     * name. Only this Property adds the id flag and a stored name.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");

    public static final Property u3dType = new Property(1, 2, int.class, "u3dType");

    public static final Property uid = new Property(2, 3, String.class, "uid");

    public static final Property resId = new Property(3, 4, String.class, "resId");

    public static final Property normalIcon = new Property(4, 5, String.class, "normalIcon");

    public static final Property visible = new Property(5, 6, int.class, "visible");

    public static final Property gender = new Property(6, 7, String.class, "gender");

    public static final Property extraInfo = new Property(7, 8, String.class, "extraInfo");

    public static final Property activeId = new Property(8, 9, String.class, "activeId");

    public static final Property pressedIcon = new Property(9, 10, String.class, "pressedIcon");

    public static final Property order = new Property(10, 11, int.class, "order");

    public static final Property name = new Property(11, 12, String.class, "name");

    public static final Property activeName = new Property(12, 13, String.class, "activeName");

    public static final Property categoryType = new Property(13, 14, int.class, "categoryType");

    /**
     * Listed by position, so each Property sits at the index given as its first argument. Here
     * every id is that position plus one; for example, activeName at 12 has id 13.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
        id,
        u3dType,
        uid,
        resId,
        normalIcon,
        visible,
        gender,
        extraInfo,
        activeId,
        pressedIcon,
        order,
        name,
        activeName,
        categoryType
    };

    /**
     * Returned by getIdProperty; it is the only Property built with the id flag.
     */
    public static final Property __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }
    @Override
    public IdGetter<HomeResTypeLocalData> getIdGetter() {
        return  __ID_GETTER;
    }

    @Override
    public CursorFactory<HomeResTypeLocalData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    @Override
    public Class<HomeResTypeLocalData> getEntityClass() {
        return __ENTITY_CLASS;
    }
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id from the entity's getter. HomeResTypeLocalDataCursor.getId delegates to this
     * shared instance.
     */
    static final class HomeResTypeLocalDataIdGetter implements IdGetter<HomeResTypeLocalData> {
        @Override
        public long getId(HomeResTypeLocalData object) {
            return object.getId();
        }
    }
}
