/*
 * Describes the RecentInfo entity to ObjectBox as static constants: names, entity id, one Property
 * per column and the cursor factory. The getters of the singleton __INSTANCE simply return these
 * constants. RecentInfoCursor reads its property ids and id getter from here, so a column added or
 * renumbered must change here, in the cursor and in RecentInfo together.
 */
package com.telmetia.boomoji.greeting.menu.recent;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for RecentInfo: property descriptors, entity id and cursor factory.
 */
public final class RecentInfo_ implements EntityInfo<RecentInfo> {

    public static final String __ENTITY_NAME = "RecentInfo";

    public static final int __ENTITY_ID = 24;

    public static final String __DB_NAME = "RecentInfo";

    public static final Class<RecentInfo> __ENTITY_CLASS = RecentInfo.class;

    /**
     * Handed to the store through getCursorFactory; every cursor the store opens for RecentInfo
     * comes from it.
     */
    public static final CursorFactory<RecentInfo> __CURSOR_FACTORY = new RecentInfoCursor.Factory();

    /**
     * Package-private because RecentInfoCursor shares this same getter for getId.
     */
    static final RecentInfoIdGetter __ID_GETTER = new RecentInfoIdGetter();

    public static final RecentInfo_ __INSTANCE = new RecentInfo_();

    /**
     * Arguments are the position in __ALL_PROPERTIES, the property id, the Java type and the field
     * name; only id adds the id flag and the column name. For example, timestamp sits at position
     * 28 with property id 29, one above its position like every column.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");
    /**
     * The String properties are the ones RecentInfoCursor may send with id 0 when null; the int,
     * long and boolean ones are always written.
     */
    public static final Property greetingId = new Property(1, 2, String.class, "greetingId");
    public static final Property sort = new Property(2, 3, int.class, "sort");
    public static final Property visible = new Property(3, 4, boolean.class, "visible");
    public static final Property voiceUrl = new Property(4, 5, String.class, "voiceUrl");
    public static final Property greetingType = new Property(5, 6, String.class, "greetingType");
    public static final Property uid = new Property(6, 7, String.class, "uid");
    public static final Property categoryId = new Property(7, 8, String.class, "categoryId");
    public static final Property icon = new Property(8, 9, String.class, "icon");
    public static final Property gender = new Property(9, 10, int.class, "gender");
    public static final Property showName = new Property(10, 11, String.class, "showName");
    public static final Property resName = new Property(11, 12, String.class, "resName");
    public static final Property url = new Property(12, 13, String.class, "url");
    public static final Property lastVersion = new Property(13, 14, String.class, "lastVersion");
    public static final Property resVersion = new Property(14, 15, int.class, "resVersion");
    public static final Property lockType = new Property(15, 16, int.class, "lockType");
    public static final Property lockStatus = new Property(16, 17, int.class, "lockStatus");
    public static final Property order = new Property(17, 18, int.class, "order");
    public static final Property tip = new Property(18, 19, String.class, "tip");
    public static final Property extraInfo = new Property(19, 20, String.class, "extraInfo");
    public static final Property localPath = new Property(20, 21, String.class, "localPath");
    public static final Property localZipPath = new Property(21, 22, String.class, "localZipPath");
    public static final Property localGifPath = new Property(22, 23, String.class, "localGifPath");
    public static final Property localSequencePath = new Property(23, 24, String.class, "localSequencePath");
    public static final Property localVoicePath = new Property(24, 25, String.class, "localVoicePath");
    public static final Property firstSequencePath = new Property(25, 26, String.class, "firstSequencePath");
    public static final Property status = new Property(26, 27, int.class, "status");
    public static final Property gv = new Property(27, 28, String.class, "gv");
    public static final Property timestamp = new Property(28, 29, long.class, "timestamp");

    /**
     * Entries are listed in position order, so each element's index equals the first constructor
     * argument of its Property.
     */
    public static final Property[] __ALL_PROPERTIES = {
            id,
            greetingId,
            sort,
            visible,
            voiceUrl,
            greetingType,
            uid,
            categoryId,
            icon,
            gender,
            showName,
            resName,
            url,
            lastVersion,
            resVersion,
            lockType,
            lockStatus,
            order,
            tip,
            extraInfo,
            localPath,
            localZipPath,
            localGifPath,
            localSequencePath,
            localVoicePath,
            firstSequencePath,
            status,
            gv,
            timestamp
    };

    /**
     * The id column, also reported by getIdProperty; its values are the ones RecentInfoIdGetter
     * reads.
     */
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
    public Class<RecentInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        // Returns the shared array itself, not a copy, so callers must not modify it.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RecentInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RecentInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id straight from the entity; the store uses it to tell a new object with id 0 from
     * a stored one.
     */
    static final class RecentInfoIdGetter implements IdGetter<RecentInfo> {
        @Override
        public long getId(RecentInfo object) {
            return object.getId();
        }
    }
}
