/*
 * Tells ObjectBox how SessionModel is stored: five properties keyed by id, the id field as primary
 * key, and SessionModelCursor.Factory as the writer. Every EntityInfo getter returns one of the
 * static constants. SessionModelCursor takes __ID_GETTER and the property ids from here.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for SessionModel: property descriptors, entity id and cursor factory.
 */
public final class SessionModel_ implements EntityInfo<SessionModel> {

    public static final String __ENTITY_NAME = "SessionModel";

    /**
     * Entity number in the schema. DeviceModel, UserModel and StatisticsModel use 3, 4 and 5, so
     * this number must not be reused.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __DB_NAME = "SessionModel";

    public static final Class<SessionModel> __ENTITY_CLASS = SessionModel.class;

    /**
     * Creating the nested Factory does not initialise SessionModelCursor itself. The cursor's
     * static lookups into this class therefore run only when the first cursor is made.
     */
    public static final CursorFactory<SessionModel> __CURSOR_FACTORY = new SessionModelCursor.Factory();

    static final SessionModelIdGetter __ID_GETTER = new SessionModelIdGetter();

    public static final SessionModel_ __INSTANCE = new SessionModel_();

    /**
     * The arguments are the position in __ALL_PROPERTIES, the property id, the type and the name,
     * and true marks the primary key. Here every id is its position plus one.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");
    public static final Property sessionStatus = new Property(1, 2, int.class, "sessionStatus");
    public static final Property sessionId = new Property(2, 3, String.class, "sessionId");
    public static final Property startTime = new Property(3, 4, long.class, "startTime");
    public static final Property endTime = new Property(4, 5, long.class, "endTime");

    public static final Property[] __ALL_PROPERTIES = {
            id,
            sessionStatus,
            sessionId,
            startTime,
            endTime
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
    public Class<SessionModel> getEntityClass() {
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
    public IdGetter<SessionModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SessionModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class SessionModelIdGetter implements IdGetter<SessionModel> {
        @Override
        public long getId(SessionModel object) {
            // Returns 0 for an object that was never put; the cursor passes this value as the key
            // of its put.
            return object.id;
        }
    }
}
