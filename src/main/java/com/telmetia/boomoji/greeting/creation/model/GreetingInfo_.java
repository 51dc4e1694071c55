/*
 * Describes the GreetingInfo entity to ObjectBox: its names, entity id 17, its 29 properties with
 * their ordinals, ids and types, the key property, and the factory and id reader used to store
 * objects. The EntityInfo getters only return these static constants. GreetingInfoCursor reads the
 * property ids from here when writing, so changing an id here changes the id the cursor sends for
 * that value.
 */
package com.telmetia.boomoji.greeting.creation.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity metadata for {@link GreetingInfo}.
 */
public final class GreetingInfo_ implements EntityInfo<GreetingInfo> {

    public static final String __DB_NAME = "GreetingInfo";

    public static final int __ENTITY_ID = 17;

    public static final String __ENTITY_NAME = "GreetingInfo";

    public static final Class<GreetingInfo> __ENTITY_CLASS = GreetingInfo.class;

    public static final CursorFactory<GreetingInfo> __CURSOR_FACTORY = new GreetingInfoCursor.Factory();

    static final GreetingInfoIdGetter __ID_GETTER = new GreetingInfoIdGetter();

    /**
     * This single shared instance is what GreetingInfoCursor passes to its Cursor superclass.
     */
    public final static com.telmetia.boomoji.greeting.creation.model.GreetingInfo_ __INSTANCE = new
            com.telmetia.boomoji.greeting.creation.model.GreetingInfo_();

    /**
     * The arguments are ordinal, property id, Java type and name. Only id has the extra true flag
     * and db name, which mark it as the key.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");

    /**
     * Ids do not follow ordinal order: greetingId is ordinal 1 with id 21, while uid at ordinal 6
     * has id 2.
     */
    public final static Property greetingId = new Property(1, 21, String.class, "greetingId");

    public final static Property sort = new Property(2, 22, int.class, "sort");

    /**
     * This is a boolean property; the cursor stores it as 1 or 0 in a long slot.
     */
    public final static Property visible = new Property(3, 31, boolean.class, "visible");

    public final static Property voiceUrl = new Property(4, 26, String.class, "voiceUrl");

    public final static Property greetingType = new Property(5, 28, String.class, "greetingType");

    public final static Property uid = new Property(6, 2, String.class, "uid");

    public final static Property categoryId = new Property(7, 3, String.class, "categoryId");

    public final static Property icon = new Property(8, 4, String.class, "icon");

    public final static Property gender = new Property(9, 5, int.class, "gender");

    public final static Property showName = new Property(10, 6, String.class, "showName");

    public final static Property resName = new Property(11, 7, String.class, "resName");

    public final static Property url = new Property(12, 8, String.class, "url");

    public final static Property lastVersion = new Property(13, 9, String.class, "lastVersion");

    public final static Property resVersion = new Property(14, 10, int.class, "resVersion");

    public final static Property lockType = new Property(15, 11, int.class, "lockType");

    public final static Property lockStatus = new Property(16, 12, int.class, "lockStatus");

    public final static Property order = new Property(17, 13, int.class, "order");

    public final static Property tip = new Property(18, 29, String.class, "tip");

    public final static Property extraInfo = new Property(19, 14, String.class, "extraInfo");

    public final static Property localPath = new Property(20, 15, String.class, "localPath");

    public final static Property localZipPath = new Property(21, 16, String.class, "localZipPath");

    public final static Property localGifPath = new Property(22, 17, String.class, "localGifPath");

    public final static Property localSequencePath = new Property(23, 18, String.class, "localSequencePath");

    public final static Property localVoicePath = new Property(24, 27, String.class, "localVoicePath");

    public final static Property firstSequencePath = new Property(25, 19, String.class, "firstSequencePath");

    /**
     * isShow has the highest property id, 33, although it sits at ordinal 26.
     */
    public final static Property isShow = new Property(26, 33, boolean.class, "isShow");

    public final static Property status = new Property(27, 20, int.class, "status");

    public final static Property gv = new Property(28, 30, String.class, "gv");

    /**
     * Kept in ordinal order, 0 through 28, so a property's position in this array equals its
     * ordinal. A new property must be added both here and to the cursor's put, or it is never
     * written.
     */
    public final static Property[] __ALL_PROPERTIES = {id, greetingId, sort, visible,
            voiceUrl, greetingType, uid,
            categoryId, icon, gender, showName, resName, url,
            lastVersion, resVersion, lockType,
            lockStatus, order, tip, extraInfo,
            localPath, localZipPath, localGifPath, localSequencePath, localVoicePath,
            firstSequencePath, isShow,
            status, gv};

    public final static Property __ID_PROPERTY = id;

    @Override
    public Class<GreetingInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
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
    public CursorFactory<GreetingInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<GreetingInfo> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns the object's id unchanged; GreetingInfoCursor.getId delegates here.
     */
    static final class GreetingInfoIdGetter implements IdGetter<GreetingInfo> {
        public long getId(GreetingInfo object) {
            long __assignedId = object.getId();
            return __assignedId;
        }
    }


}
