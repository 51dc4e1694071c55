/*
 * Describes the HomeResInfoLocalData entity to ObjectBox: its name, model entity id, class, cursor
 * factory, id getter and one Property per stored field. The store reads these through the
 * EntityInfo getters. HomeResInfoLocalDataCursor copies the shared id getter and each Property id
 * into its own static constants, so both classes rely on the same static values here.
 */
package com.telmetia.boomoji.home.homeunity.model.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class HomeResInfoLocalData_ implements EntityInfo<HomeResInfoLocalData> {

    public static final java.lang.String __DB_NAME = "HomeResInfoLocalData";

    /**
     * Identifies this entity in the store's model, returned by getEntityId. HomeResTypeLocalData_
     * uses 35, so the two must stay distinct.
     */
    public static final int __ENTITY_ID = 36;
    public static final java.lang.String __ENTITY_NAME = "HomeResInfoLocalData";

    public static final Class<HomeResInfoLocalData> __ENTITY_CLASS = HomeResInfoLocalData.class;

    /**
     * Returned by getCursorFactory; it builds a HomeResInfoLocalDataCursor for a given transaction
     * and native handle.
     */
    public static final CursorFactory<HomeResInfoLocalData> __CURSOR_FACTORY = new HomeResInfoLocalDataCursor.Factory();
    static final HomeResInfoLocalDataIdGetter __ID_GETTER = new HomeResInfoLocalDataIdGetter();

    public static final HomeResInfoLocalData_ __INSTANCE = new HomeResInfoLocalData_();

    /**
     * Arguments are the position in __ALL_PROPERTIES, the model property id, the Java type and the
     * name. The extra true marks the id property, and the last argument is its stored name.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");

    public static final Property isDefault = new Property(1, 2, int.class, "isDefault");

    public static final Property size = new Property(2, 3, int.class, "size");

    public static final Property visible = new Property(3, 4, int.class, "visible");

    public static final Property gender = new Property(4, 5, String.class, "gender");

    public static final Property resId = new Property(5, 6, String.class, "resId");

    public static final Property resName = new Property(6, 7, String.class, "resName");

    public static final Property iconUrl = new Property(7, 8, String.class, "iconUrl");

    public static final Property lastAppVersion = new Property(8, 9, String.class, "lastAppVersion");

    public static final Property extraInfo = new Property(9, 10, String.class, "extraInfo");

    public static final Property uid = new Property(10, 11, String.class, "uid");

    public static final Property order = new Property(11, 12, int.class, "order");

    public static final Property resVersion = new Property(12, 13, String.class, "resVersion");

    public static final Property showName = new Property(13, 14, String.class, "showName");

    public static final Property lockType = new Property(14, 15, int.class, "lockType");

    public static final Property lockStatus = new Property(15, 16, int.class, "lockStatus");

    public static final Property homeResInfoTypeUid = new Property(16, 17, String.class, "homeResInfoTypeUid");

    public static final Property price = new Property(17, 18, long.class, "price");

    public static final Property discount = new Property(18, 19, float.class, "discount");

    /**
     * From here, position and id diverge: resFormat is 19/24, temp1 20/20, firstSequencePath
     * 23/25, status 24/23 and productStatus 25/26. Any code that writes columns must therefore use
     * the id, as the cursor does.
     */
    public static final Property resFormat = new Property(19, 24, String.class, "resFormat");

    public static final Property temp1 = new Property(20, 20, String.class, "temp1");

    public static final Property localPath = new Property(21, 21, String.class, "localPath");

    public static final Property localZipPath = new Property(22, 22, String.class, "localZipPath");

    public static final Property firstSequencePath = new Property(23, 25, String.class, "firstSequencePath");

    public static final Property status = new Property(24, 23, int.class, "status");

    public static final Property productStatus = new Property(25, 26, int.class, "productStatus");

    /**
     * Ordered by each Property's first constructor argument, so a Property's position equals its
     * index here, with id at index 0.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
        id,
        isDefault,
        size,
        visible,
        gender,
        resId,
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
        homeResInfoTypeUid,
        price,
        discount,
        resFormat,
        temp1,
        localPath,
        localZipPath,
        firstSequencePath,
        status,
        productStatus
    };

    /**
     * Returned by getIdProperty. This is the only Property built with the id flag set.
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
    public IdGetter<HomeResInfoLocalData> getIdGetter() {
        return  __ID_GETTER;
    }

    @Override
    public CursorFactory<HomeResInfoLocalData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    @Override
    public Class<HomeResInfoLocalData> getEntityClass() {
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
     * Reads the id straight from the entity. HomeResInfoLocalDataCursor.getId goes through this
     * shared instance.
     */
    static final class HomeResInfoLocalDataIdGetter implements IdGetter<HomeResInfoLocalData> {
        @Override
        public long getId(HomeResInfoLocalData object) {
            return object.getId();
        }
    }
}
