/*
 * Describes the ProfileModel entity to ObjectBox: the entity name and id, twenty property
 * descriptors, the cursor factory that moves rows between the store and objects, and the id getter
 * that reads profileId. The same descriptors serve as typed query keys, as in DoubleProfileTask's
 * lookup by ProfileModel_.downloadUrl and ProfileModel_.type. Every EntityInfo method returns one
 * of the static constants, so the shared __INSTANCE and the static fields always agree.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto.service;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for ProfileModel: property descriptors, entity id and cursor factory.
 */
public final class ProfileModel_ implements EntityInfo<ProfileModel> {

    public static final String __ENTITY_NAME = "ProfileModel";

    public static final int __ENTITY_ID = 8;

    public static final String __DB_NAME = "ProfileModel";

    public static final Class<ProfileModel> __ENTITY_CLASS = ProfileModel.class;

    /**
     * Creates the ProfileModelCursor that the store uses to read and write ProfileModel rows.
     */
    public static final CursorFactory<ProfileModel> __CURSOR_FACTORY = new ProfileModelCursor.Factory();

    static final ProfileModelIdGetter __ID_GETTER = new ProfileModelIdGetter();

    public static final ProfileModel_ __INSTANCE = new ProfileModel_();

    /**
     * The first number is the position in __ALL_PROPERTIES and the second is the property id. From
     * lock_type on, the two differ: lock_type sits at position 11 with id 20, type at 12 keeps id
     * 12, and select at 19 has id 21. All ids are distinct. profileId is the only descriptor with
     * the extra true flag and a separate db name.
     */
    public static final Property profileId = new Property(0, 1, long.class, "profileId", true, "profileId");
    public static final Property id = new Property(1, 2, String.class, "id");
    public static final Property downloadUrl = new Property(2, 3, String.class, "downloadUrl");
    public static final Property showName = new Property(3, 4, String.class, "showName");
    public static final Property sex = new Property(4, 5, int.class, "sex");
    public static final Property resVersion = new Property(5, 6, int.class, "resVersion");
    public static final Property resName = new Property(6, 7, String.class, "resName");
    public static final Property size = new Property(7, 8, long.class, "size");
    public static final Property lastSupAppVersion = new Property(8, 9, String.class, "lastSupAppVersion");
    public static final Property extraInfo = new Property(9, 10, String.class, "extraInfo");
    public static final Property order = new Property(10, 11, long.class, "order");
    public static final Property lock_type = new Property(11, 20, int.class, "lock_type");
    public static final Property type = new Property(12, 12, String.class, "type");
    public static final Property localPath = new Property(13, 13, String.class, "localPath");
    public static final Property localZipPath = new Property(14, 14, String.class, "localZipPath");
    public static final Property localGifPath = new Property(15, 15, String.class, "localGifPath");
    public static final Property localSequencePath = new Property(16, 16, String.class, "localSequencePath");
    public static final Property firstSequencePath = new Property(17, 17, String.class, "firstSequencePath");
    public static final Property status = new Property(18, 18, int.class, "status");
    public static final Property select = new Property(19, 21, boolean.class, "select");

    /**
     * The order here matches the first argument of each descriptor, 0 through 19.
     */
    public static final Property[] __ALL_PROPERTIES = {
            profileId,
            id,
            downloadUrl,
            showName,
            sex,
            resVersion,
            resName,
            size,
            lastSupAppVersion,
            extraInfo,
            order,
            lock_type,
            type,
            localPath,
            localZipPath,
            localGifPath,
            localSequencePath,
            firstSequencePath,
            status,
            select
    };

    /**
     * profileId is a long, and ProfileModelIdGetter reads that same value from an object.
     */
    public static final Property __ID_PROPERTY = profileId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<ProfileModel> getEntityClass() {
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
    public IdGetter<ProfileModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ProfileModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id straight from getProfileId, so ObjectBox sees whatever value the object holds
     * at that moment.
     */
    static final class ProfileModelIdGetter implements IdGetter<ProfileModel> {
        @Override
        public long getId(ProfileModel object) {
            return object.getProfileId();
        }
    }
}
