/*
 * Static mapping of PhotoBoothModel to its stored form: names, entity id, one Property per field,
 * the key getter and the cursor factory. Each interface method returns one of these constants,
 * built once at class load. PhotoBoothModelCursor takes its property ids and id getter from here,
 * and this class creates that cursor's factory. Ordinals follow this class's field order, but
 * property ids do not, so the second constructor argument, not the position, decides where a
 * field's value is written.
 */
package com.telmetia.boomoji.discover.photobooth.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for PhotoBoothModel: property descriptors, entity id and cursor factory.
 */
public final class PhotoBoothModel_ implements EntityInfo<PhotoBoothModel> {

    public static final String __ENTITY_NAME = "PhotoBoothModel";

    /**
     * Returned by getEntityId; PhotoBoothItemModel_ uses 12, so the two entities differ.
     */
    public static final int __ENTITY_ID = 14;

    public static final String __DB_NAME = "PhotoBoothModel";

    public static final Class<PhotoBoothModel> __ENTITY_CLASS = PhotoBoothModel.class;

    /**
     * One shared stateless factory serves every transaction.
     */
    public static final CursorFactory<PhotoBoothModel> __CURSOR_FACTORY = new PhotoBoothModelCursor.Factory();

    static final PhotoBoothModelIdGetter __ID_GETTER = new PhotoBoothModelIdGetter();

    public static final PhotoBoothModel_ __INSTANCE = new PhotoBoothModel_();

    /**
     * Only the key uses the longer constructor, which flags it as the id property and gives its
     * database name.
     */
    public static final Property photoboothmodelId = new Property(0, 1, long.class, "photoboothmodelId", true, "photoboothmodelId");
    public static final Property id = new Property(1, 2, String.class, "id");
    /**
     * Ordinal 2 but property id 12. The cursor writes order under 12, extraInfo under 11, and so
     * on.
     */
    public static final Property order = new Property(2, 12, long.class, "order");
    public static final Property extraInfo = new Property(3, 11, String.class, "extraInfo");
    public static final Property lock_type = new Property(4, 13, int.class, "lock_type");
    public static final Property showName = new Property(5, 4, String.class, "showName");
    public static final Property lastSupAppVersion = new Property(6, 10, String.class, "lastSupAppVersion");
    public static final Property iconUrl = new Property(7, 14, String.class, "iconUrl");
    /**
     * category and configFile carry ids 27 and 28, above every other field, while status sits at
     * 26.
     */
    public static final Property category = new Property(8, 27, long.class, "category");
    public static final Property configFile = new Property(9, 28, String.class, "configFile");
    public static final Property resId = new Property(10, 5, String.class, "resId");
    public static final Property resVersion = new Property(11, 6, int.class, "resVersion");
    public static final Property sex = new Property(12, 7, int.class, "sex");
    public static final Property downloadUrl = new Property(13, 3, String.class, "downloadUrl");
    public static final Property resName = new Property(14, 8, String.class, "resName");
    public static final Property size = new Property(15, 9, long.class, "size");
    public static final Property type = new Property(16, 15, String.class, "type");
    public static final Property localPath = new Property(17, 16, String.class, "localPath");
    public static final Property localZipPath = new Property(18, 17, String.class, "localZipPath");
    public static final Property localGifPath = new Property(19, 18, String.class, "localGifPath");
    public static final Property localSequencePath = new Property(20, 19, String.class, "localSequencePath");
    public static final Property firstSequencePath = new Property(21, 20, String.class, "firstSequencePath");
    public static final Property temp1 = new Property(22, 21, String.class, "temp1");
    public static final Property temp2 = new Property(23, 22, String.class, "temp2");
    public static final Property temp3 = new Property(24, 23, String.class, "temp3");
    public static final Property temp4 = new Property(25, 24, String.class, "temp4");
    public static final Property temp5 = new Property(26, 25, String.class, "temp5");
    public static final Property status = new Property(27, 26, int.class, "status");

    /**
     * Position equals ordinal, from photoboothmodelId at 0 to status at 27, 28 entries in all.
     * Keep each Property's first argument matching its place here.
     */
    public static final Property[] __ALL_PROPERTIES = {
            photoboothmodelId,
            id,
            order,
            extraInfo,
            lock_type,
            showName,
            lastSupAppVersion,
            iconUrl,
            category,
            configFile,
            resId,
            resVersion,
            sex,
            downloadUrl,
            resName,
            size,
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
    public static final Property __ID_PROPERTY = photoboothmodelId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<PhotoBoothModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        // Returns the static array itself, not a copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<PhotoBoothModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PhotoBoothModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key through getPhotoboothmodelId. The cursor's getId calls this through
     * __ID_GETTER.
     */
    static final class PhotoBoothModelIdGetter implements IdGetter<PhotoBoothModel> {
        @Override
        public long getId(PhotoBoothModel object) {
            // A result of 0 means the object has not been put, since the cursor overwrites the
            // field only after a successful put.
            return object.getPhotoboothmodelId();
        }
    }
}
