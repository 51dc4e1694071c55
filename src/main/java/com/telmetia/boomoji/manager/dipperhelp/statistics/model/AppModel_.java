/*
 * Describes AppModel to ObjectBox: the four properties with their ordinal, property id, type and
 * name, the entity id and names, and the id getter and cursor factory. AppModelCursor reads its
 * property ids and its id getter from the static fields here. Entity id 6 and property ids 1 to 4
 * identify this type and its columns in the store.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AppModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AppModel_ implements EntityInfo<AppModel> {

    /**
     * The extra true argument marks id as the entity's id property; the other three properties use
     * the shorter constructor.
     */
    public final static io.objectbox.Property id =
            new io.objectbox.Property(0, 1, long.class, "id", true, "id");
    public final static io.objectbox.Property displayName =
            new io.objectbox.Property(1, 2, String.class, "displayName");
    public final static io.objectbox.Property bundleId =
            new io.objectbox.Property(2, 3, String.class, "bundleId");
    public final static io.objectbox.Property version =
            new Property(3, 4, String.class, "version");


    /**
     * The array order matches the ordinals 0 to 3 given to each Property.
     */
    public final static io.objectbox.Property[] __ALL_PROPERTIES = {
        id,
        displayName,
        bundleId,
        version
    };
    public final static io.objectbox.Property __ID_PROPERTY = id;

    /**
     * Created before __ID_GETTER and __CURSOR_FACTORY are initialized further down. This is
     * harmless because the getters read those fields when they are called, not when the instance
     * is built.
     */
    public final static AppModel_ __INSTANCE = new AppModel_();

    @Override
    public io.objectbox.Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<AppModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AppModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "AppModel";
    }

    @Override
    public int getEntityId() {
        return 6;
    }

    @Override
    public String getEntityName() {
        return "AppModel";
    }

    @Override
    public Class<AppModel> getEntityClass() {
        return AppModel.class;
    }

    /**
     * Reads the package-private id field directly, which is why it sits in the same package as
     * AppModel.
     */
    static final class AppModelIdGetter implements IdGetter<AppModel> {
        @Override
        public long getId(AppModel object) {
            return object.id;
        }
    }

    /** Simple name of the entity class. */
    public final static String __ENTITY_NAME = "AppModel";

    /**
     * Must stay equal to the 6 returned by getEntityId above, since both describe the same entity.
     */
    public final static int __ENTITY_ID = 6;

    /** DB name of the entity class. */
    public final static String __DB_NAME = "AppModel";
    public final static Class<AppModel> __ENTITY_CLASS = AppModel.class;

    final static AppModelIdGetter __ID_GETTER = new AppModelIdGetter();

    public final static CursorFactory<AppModel> __CURSOR_FACTORY = new AppModelCursor.Factory();

}
