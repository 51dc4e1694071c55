/*
 * Static description of PhotoBoothItemModel that ObjectBox reads to map the class to its stored
 * form: names, entity id, one Property per field, the key getter and the cursor factory. Every
 * interface method returns a static constant, so __INSTANCE and the constants built at class load
 * are the only state. PhotoBoothItemModelCursor reads its property ids and ID_GETTER from here,
 * while this class creates that cursor's factory, so the two depend on each other's statics.
 */
package com.telmetia.boomoji.discover.photobooth.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for PhotoBoothItemModel: property descriptors, entity id and cursor factory.
 */
public final class PhotoBoothItemModel_ implements EntityInfo<PhotoBoothItemModel> {

    public static final String __ENTITY_NAME = "PhotoBoothItemModel";

    public static final int __ENTITY_ID = 12;

    public static final String __DB_NAME = "PhotoBoothItemModel";

    public static final Class<PhotoBoothItemModel> __ENTITY_CLASS = PhotoBoothItemModel.class;

    /**
     * A single shared factory is enough because Factory holds no state.
     */
    public static final CursorFactory<PhotoBoothItemModel> __CURSOR_FACTORY = new PhotoBoothItemModelCursor.Factory();

    static final PhotoBoothItemModelIdGetter __ID_GETTER = new PhotoBoothItemModelIdGetter();

    public static final PhotoBoothItemModel_ __INSTANCE = new PhotoBoothItemModel_();

    /**
     * The arguments are ordinal, property id, Java type and name. Only the key adds a flag marking
     * it as the id property and its database name.
     */
    public static final Property photoboothId = new Property(0, 1, long.class, "photoboothId", true, "photoboothId");
    public static final Property id = new Property(1, 2, String.class, "id");
    public static final Property downloadUrl = new Property(2, 3, String.class, "downloadUrl");
    public static final Property showName = new Property(3, 4, String.class, "showName");
    public static final Property resId = new Property(4, 5, String.class, "resId");
    public static final Property resVersion = new Property(5, 6, int.class, "resVersion");
    /**
     * Property id 26 does not follow ordinal 6, and status keeps 25. Ids are not positions, and
     * the cursor writes sex under 26.
     */
    public static final Property sex = new Property(6, 26, int.class, "sex");
    public static final Property resName = new Property(7, 7, String.class, "resName");
    public static final Property size = new Property(8, 8, long.class, "size");
    public static final Property lastSupAppVersion = new Property(9, 9, String.class, "lastSupAppVersion");
    public static final Property extraInfo = new Property(10, 10, String.class, "extraInfo");
    public static final Property order = new Property(11, 11, long.class, "order");
    public static final Property lock_type = new Property(12, 12, int.class, "lock_type");
    public static final Property iconUrl = new Property(13, 13, String.class, "iconUrl");
    public static final Property type = new Property(14, 14, String.class, "type");
    public static final Property localPath = new Property(15, 15, String.class, "localPath");
    public static final Property localZipPath = new Property(16, 16, String.class, "localZipPath");
    public static final Property localGifPath = new Property(17, 17, String.class, "localGifPath");
    public static final Property localSequencePath = new Property(18, 18, String.class, "localSequencePath");
    public static final Property firstSequencePath = new Property(19, 19, String.class, "firstSequencePath");
    public static final Property temp1 = new Property(20, 20, String.class, "temp1");
    public static final Property temp2 = new Property(21, 21, String.class, "temp2");
    public static final Property temp3 = new Property(22, 22, String.class, "temp3");
    public static final Property temp4 = new Property(23, 23, String.class, "temp4");
    public static final Property temp5 = new Property(24, 24, String.class, "temp5");
    public static final Property status = new Property(25, 25, int.class, "status");

    /**
     * Ordered by ordinal: each position equals the Property's first constructor argument, from
     * photoboothId at 0 to status at 25. Keep the two in step when adding a field.
     */
    public static final Property[] __ALL_PROPERTIES = {
            photoboothId,
            id,
            downloadUrl,
            showName,
            resId,
            resVersion,
            sex,
            resName,
            size,
            lastSupAppVersion,
            extraInfo,
            order,
            lock_type,
            iconUrl,
            type,
            localPath,
            localZipPath,
            localGifPath,
            localSequencePath,
            firstSequencePath,
            temp1,
            temp2,
            temp3,
            temp4,
            temp5,
            status
    };

    /**
     * The key Property, returned by getIdProperty.
     */
    public static final Property __ID_PROPERTY = photoboothId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<PhotoBoothItemModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        // Hands out the static array itself, not a copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<PhotoBoothItemModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PhotoBoothItemModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key through getPhotoboothId. The cursor's getId delegates here through the shared
     * __ID_GETTER.
     */
    static final class PhotoBoothItemModelIdGetter implements IdGetter<PhotoBoothItemModel> {
        @Override
        public long getId(PhotoBoothItemModel object) {
            // A result of 0 means the object has not been stored yet, since the cursor replaces
            // this field only after a put.
            return object.getPhotoboothId();
        }
    }
}
