/*
 * Describes the FacePhotoModel entity to ObjectBox: its name, entity id, ten properties, id
 * property, id getter and cursor factory. Every EntityInfo method returns one of the static
 * constants, so one shared description serves all callers. FacePhotoModelCursor reads the property
 * ids from here when it writes records. The Property fields can also be used to build queries
 * against this entity.
 */
package com.telmetia.boomoji.photo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "FacePhotoModel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class FacePhotoModel_ implements EntityInfo<FacePhotoModel> {

    public static final String __ENTITY_NAME = "FacePhotoModel";

    /**
     * Entity id within the store's schema.
     */
    public static final int __ENTITY_ID = 40;

    public static final Class<FacePhotoModel> __ENTITY_CLASS = FacePhotoModel.class;

    public static final String __DB_NAME = "FacePhotoModel";

    public static final CursorFactory<FacePhotoModel> __CURSOR_FACTORY = new FacePhotoModelCursor.Factory();

    static final FacePhotoModelIdGetter __ID_GETTER = new FacePhotoModelIdGetter();

    /**
     * Passed to each FacePhotoModelCursor so the cursor knows which entity it writes.
     */
    public final static FacePhotoModel_ __INSTANCE = new FacePhotoModel_();

    /**
     * Arguments are position in __ALL_PROPERTIES, schema property id, Java type, name, an
     * id-property flag set to true, and the database name. Position and schema id differ, so
     * resName sits at position 2 but has id 9. The cursor sends the schema id with each value, so
     * changing one changes where a value is stored.
     */
    public final static Property Id = new Property(0, 1, long.class, "Id", true, "Id");

    public final static Property resId = new Property(1, 2, String.class, "resId");

    public final static Property resName = new Property(2, 9, String.class, "resName");

    public final static Property version = new Property(3, 4, String.class, "version");

    public final static Property downloadUrl = new Property(4, 5, String.class, "downloadUrl");

    public final static Property resPath = new Property(5, 6, String.class, "resPath");

    public final static Property imagePath = new Property(6, 7, String.class, "imagePath");

    public final static Property order = new Property(7, 8, long.class, "order");

    public final static Property lockType = new Property(8, 10, int.class, "lockType");

    public final static Property issel = new Property(9, 11, boolean.class, "issel");

    /**
     * Order matches each property's first constructor argument, 0 through 9.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            Id,
            resId,
            resName,
            version,
            downloadUrl,
            resPath,
            imagePath,
            order,
            lockType,
            issel
    };

    /**
     * Id is the only property built with the id flag.
     */
    public final static Property __ID_PROPERTY = Id;

    @Override
    public Class<FacePhotoModel> getEntityClass() {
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

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FacePhotoModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FacePhotoModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the package-private Id field directly; 0 means the object has not been stored yet.
     */
    static final class FacePhotoModelIdGetter implements IdGetter<FacePhotoModel> {
        @Override
        public long getId(FacePhotoModel object) {
            return object.Id;
        }
    }
}
