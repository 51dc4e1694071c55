/*
 * Describes the ActivityModel entity to ObjectBox. It gives the entity's name and id, and its six
 * properties with their ids and types. It also supplies the id getter and the cursor factory that
 * ActivityModelCursor uses. The interface methods return the static fields, so every caller shares
 * one set of Property and helper instances.
 */
package com.telmetia.boomoji.greeting.creation.main.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ActivityModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ActivityModel_ implements EntityInfo<ActivityModel> {

    public static final Class<ActivityModel> __ENTITY_CLASS = ActivityModel.class;

    public static final String __DB_NAME = "ActivityModel";
    public static final String __ENTITY_NAME = "ActivityModel";

    /**
     * The entity's id within the store's schema model.
     */
    public static final int __ENTITY_ID = 23;

    public static final CursorFactory<ActivityModel> __CURSOR_FACTORY = new ActivityModelCursor.Factory();

    @Internal
    static final ActivityModelIdGetter __ID_GETTER = new ActivityModelIdGetter();

    public final static ActivityModel_ __INSTANCE = new ActivityModel_();

    /**
     * The second argument is the property id that ActivityModelCursor copies into its __ID_
     * constants. The true flag marks this property as the primary key.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");

    public final static Property uid = new Property(1, 2, String.class, "uid");
    public final static Property name = new Property(2, 3, String.class, "name");
    public final static Property updateTime = new Property(3, 4, long.class, "updateTime");
    public final static Property createTime = new Property(4, 5, long.class, "createTime");
    public final static Property url = new Property(5, 6, String.class,"url");

    /**
     * The order matches the first constructor argument, 0 through 5, from id to url.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        uid,
        name,
        updateTime,
        createTime,
        url
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public Class<ActivityModel> getEntityClass() {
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

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ActivityModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ActivityModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    static final class ActivityModelIdGetter implements IdGetter<ActivityModel> {
        @Override
        public long getId(ActivityModel object) {
            return object.getId();
        }
    }

}
