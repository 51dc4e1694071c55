/*
 * Describes PhotoBoothTypeModel to ObjectBox: entity name and id, its eight property descriptors,
 * how to read an object's id and which cursor factory to use. The EntityInfo getters only return
 * these static fields. PhotoBoothTypeModelCursor reads __INSTANCE, __ID_GETTER and the property
 * ids from here, so a change to a descriptor reaches both sides.
 */
package com.telmetia.boomoji.discover.photobooth.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for PhotoBoothTypeModel: property descriptors, entity id and cursor factory.
 */
public final class PhotoBoothTypeModel_ implements EntityInfo<PhotoBoothTypeModel> {

    public static final String __ENTITY_NAME = "PhotoBoothTypeModel";

    public static final int __ENTITY_ID = 13;

    public static final String __DB_NAME = "PhotoBoothTypeModel";

    public static final Class<PhotoBoothTypeModel> __ENTITY_CLASS = PhotoBoothTypeModel.class;

    /**
     * Created at class load; Factory keeps no state, so this one instance serves every
     * transaction.
     */
    public static final CursorFactory<PhotoBoothTypeModel> __CURSOR_FACTORY = new PhotoBoothTypeModelCursor.Factory();

    static final PhotoBoothTypeModelIdGetter __ID_GETTER = new PhotoBoothTypeModelIdGetter();

    /**
     * Handed to the Cursor super constructor by every PhotoBoothTypeModelCursor.
     */
    public static final PhotoBoothTypeModel_ __INSTANCE = new PhotoBoothTypeModel_();

    /**
     * id is the only descriptor flagged as the id property, and __ID_PROPERTY points at it; the
     * first numbers run 0 to 7 in the same order as __ALL_PROPERTIES.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");
    public static final Property typeId = new Property(1, 2, String.class, "typeId");
    public static final Property type = new Property(2, 3, String.class, "type");
    public static final Property normalImgUrl = new Property(3, 4, String.class, "normalImgUrl");
    public static final Property pressImgUrl = new Property(4, 5, String.class, "pressImgUrl");
    public static final Property order = new Property(5, 6, long.class, "order");
    public static final Property extraInfo = new Property(6, 7, String.class, "extraInfo");
    public static final Property sex = new Property(7, 8, int.class, "sex");

    public static final Property[] __ALL_PROPERTIES = {
            id,
            typeId,
            type,
            normalImgUrl,
            pressImgUrl,
            order,
            extraInfo,
            sex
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
    public Class<PhotoBoothTypeModel> getEntityClass() {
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
    public IdGetter<PhotoBoothTypeModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PhotoBoothTypeModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id through the entity's getter, so an unsaved object reports 0 until put assigns
     * one.
     */
    static final class PhotoBoothTypeModelIdGetter implements IdGetter<PhotoBoothTypeModel> {
        @Override
        public long getId(PhotoBoothTypeModel object) {
            return object.getId();
        }
    }
}
