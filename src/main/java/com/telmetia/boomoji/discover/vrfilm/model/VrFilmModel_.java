/*
 * Describes VrFilmModel to the store as static constants that the EntityInfo methods return
 * unchanged. VrFilmModelCursor also reads these constants when its class loads, to get its
 * property ids. Each Property pairs the field's index in __ALL_PROPERTIES with the id the store
 * keys it by, and from lockStatus onward the two numbers differ. __ID_GETTER and __CURSOR_FACTORY
 * tie this metadata to the vrfilmId key and to VrFilmModelCursor.
 */
package com.telmetia.boomoji.discover.vrfilm.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for VrFilmModel: property descriptors, entity id and cursor factory.
 */
public final class VrFilmModel_ implements EntityInfo<VrFilmModel> {

    public static final String __ENTITY_NAME = "VrFilmModel";

    /**
     * Returned by getEntityId; the store identifies the entity by this number, so it must not
     * clash with another entity's id.
     */
    public static final int __ENTITY_ID = 11;

    /**
     * The database name, here the same as the entity name.
     */
    public static final String __DB_NAME = "VrFilmModel";

    public static final Class<VrFilmModel> __ENTITY_CLASS = VrFilmModel.class;

    public static final CursorFactory<VrFilmModel> __CURSOR_FACTORY = new VrFilmModelCursor.Factory();

    static final VrFilmModelIdGetter __ID_GETTER = new VrFilmModelIdGetter();

    /**
     * The single shared instance that VrFilmModelCursor's constructor passes to its base class.
     */
    public static final VrFilmModel_ __INSTANCE = new VrFilmModel_();

    /**
     * Ordinal 0 and id 1; the true flag marks this as the key property, matching __ID_PROPERTY.
     */
    public static final Property vrfilmId = new Property(0, 1, long.class, "vrfilmId", true, "vrfilmId");
    public static final Property id = new Property(1, 2, String.class, "id");
    public static final Property downloadUrl = new Property(2, 3, String.class, "downloadUrl");
    public static final Property showName = new Property(3, 4, String.class, "showName");
    public static final Property resId = new Property(4, 5, String.class, "resId");
    public static final Property resVersion = new Property(5, 6, int.class, "resVersion");
    public static final Property resName = new Property(6, 7, String.class, "resName");
    public static final Property size = new Property(7, 8, long.class, "size");
    public static final Property lastSupAppVersion = new Property(8, 9, String.class, "lastSupAppVersion");
    public static final Property extraInfo = new Property(9, 10, String.class, "extraInfo");
    public static final Property order = new Property(10, 11, long.class, "order");
    public static final Property lock_type = new Property(11, 12, int.class, "lock_type");
    /**
     * From here the id stops following the ordinal: lockStatus, visible and gender take ids 24 to
     * 26, and iconUrl through status take 13 to 23, so always look an id up here instead of
     * deriving it from position.
     */
    public static final Property lockStatus = new Property(12, 24, int.class, "lockStatus");
    public static final Property visible = new Property(13, 25, int.class, "visible");
    public static final Property gender = new Property(14, 26, int.class, "gender");
    public static final Property iconUrl = new Property(15, 13, String.class, "iconUrl");
    public static final Property userCount = new Property(16, 14, int.class, "userCount");
    public static final Property type = new Property(17, 15, String.class, "type");
    public static final Property localPath = new Property(18, 16, String.class, "localPath");
    public static final Property localZipPath = new Property(19, 17, String.class, "localZipPath");
    public static final Property temp1 = new Property(20, 18, String.class, "temp1");
    public static final Property temp2 = new Property(21, 19, String.class, "temp2");
    public static final Property temp3 = new Property(22, 20, String.class, "temp3");
    public static final Property temp4 = new Property(23, 21, String.class, "temp4");
    public static final Property temp5 = new Property(24, 22, String.class, "temp5");
    public static final Property status = new Property(25, 23, int.class, "status");

    /**
     * Listed in ordinal order, vrfilmId at index 0 through status at index 25, for 26 entries in
     * all.
     */
    public static final Property[] __ALL_PROPERTIES = {
            vrfilmId,
            id,
            downloadUrl,
            showName,
            resId,
            resVersion,
            resName,
            size,
            lastSupAppVersion,
            extraInfo,
            order,
            lock_type,
            lockStatus,
            visible,
            gender,
            iconUrl,
            userCount,
            type,
            localPath,
            localZipPath,
            temp1,
            temp2,
            temp3,
            temp4,
            temp5,
            status
    };

    /**
     * The same object as vrfilmId, so getIdProperty and the isId flag agree.
     */
    public static final Property __ID_PROPERTY = vrfilmId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<VrFilmModel> getEntityClass() {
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
    public IdGetter<VrFilmModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VrFilmModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key straight from the entity; it returns 0 for an instance never stored, since
     * vrfilmId is a long that defaults to 0.
     */
    static final class VrFilmModelIdGetter implements IdGetter<VrFilmModel> {
        @Override
        public long getId(VrFilmModel object) {
            return object.getVrfilmId();
        }
    }
}
