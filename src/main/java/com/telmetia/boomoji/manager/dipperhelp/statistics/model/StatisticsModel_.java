/*
 * Describes StatisticsModel to ObjectBox. It defines two ordinary properties, four long properties
 * that hold target ids, and four RelationInfo objects that bind those ids to the ToOne fields and
 * to each target entity's metadata. StatisticsModel builds its ToOne fields from these
 * RelationInfo constants, and StatisticsModelCursor reads its property ids from here.
 * EventsConverter is the only code that turns the events column to and from a list.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox metadata for StatisticsModel: property descriptors, its four to-one relations, entity
 * id and cursor factory.
 */
public final class StatisticsModel_ implements EntityInfo<StatisticsModel> {

    public static final String __ENTITY_NAME = "StatisticsModel";

    /**
     * Entity number 5; the other entities in this package use 2 to 4.
     */
    public static final int __ENTITY_ID = 5;

    public static final String __DB_NAME = "StatisticsModel";

    public static final Class<StatisticsModel> __ENTITY_CLASS = StatisticsModel.class;

    public static final CursorFactory<StatisticsModel> __CURSOR_FACTORY = new StatisticsModelCursor.Factory();

    static final StatisticsModelIdGetter __ID_GETTER = new StatisticsModelIdGetter();

    /**
     * Declared before the relations below, which pass it in. Static fields initialise in textual
     * order, so moving this field lower would hand them null.
     */
    public static final StatisticsModel_ __INSTANCE = new StatisticsModel_();

    public static final Property id = new Property(0, 1, long.class, "id", true, "id");
    /**
     * Stored as a String and read back as a List through EventsConverter; false means this is not
     * the primary key.
     */
    public static final Property events = new Property(1, 2, String.class, "events", false, "events", EventsConverter.class, List.class);
    /**
     * The four relation ids are stored as properties; each backs the ToOne field of the same name
     * without "Id".
     */
    public static final Property appModelToOneId = new Property(2, 3, long.class, "appModelToOneId");
    public static final Property deviceModelToOneId = new Property(3, 4, long.class, "deviceModelToOneId");
    public static final Property sessionModelToOneId = new Property(4, 5, long.class, "sessionModelToOneId");
    public static final Property userModelToOneId = new Property(5, 6, long.class, "userModelToOneId");

    /**
     * Lists only the stored properties, in position order; the four relations are not part of it.
     */
    public static final Property[] __ALL_PROPERTIES = {
            id,
            events,
            appModelToOneId,
            deviceModelToOneId,
            sessionModelToOneId,
            userModelToOneId
    };

    public static final Property __ID_PROPERTY = id;

    /** To-one relation "appModelToOne" to target entity "AppModel". */
    public static final RelationInfo<AppModel> appModelToOne = new RelationInfo<>(__INSTANCE, AppModel_.__INSTANCE, appModelToOneId,
            new ToOneGetter<StatisticsModel>() {
                // The store calls this to reach the appModelToOne field of a given record when it
                // puts or loads that relation. The RelationInfo above pairs it with
                // appModelToOneId and with AppModel_.
                @Override
                public ToOne<AppModel> getToOne(StatisticsModel entity) {
                    return entity.appModelToOne;
                }
            });

    /** To-one relation "deviceModelToOne" to target entity "DeviceModel". */
    public static final RelationInfo<DeviceModel> deviceModelToOne = new RelationInfo<>(__INSTANCE, DeviceModel_.__INSTANCE, deviceModelToOneId,
            new ToOneGetter<StatisticsModel>() {
                // Same pattern as for the app link, here bound to deviceModelToOneId and
                // DeviceModel_.
                @Override
                public ToOne<DeviceModel> getToOne(StatisticsModel entity) {
                    return entity.deviceModelToOne;
                }
            });

    /** To-one relation "sessionModelToOne" to target entity "SessionModel". */
    public static final RelationInfo<SessionModel> sessionModelToOne = new RelationInfo<>(__INSTANCE, SessionModel_.__INSTANCE, sessionModelToOneId,
            new ToOneGetter<StatisticsModel>() {
                // Same pattern, here bound to sessionModelToOneId and SessionModel_.
                @Override
                public ToOne<SessionModel> getToOne(StatisticsModel entity) {
                    return entity.sessionModelToOne;
                }
            });

    /** To-one relation "userModelToOne" to target entity "UserModel". */
    public static final RelationInfo<UserModel> userModelToOne = new RelationInfo<>(__INSTANCE, UserModel_.__INSTANCE, userModelToOneId,
            new ToOneGetter<StatisticsModel>() {
                // Same pattern, here bound to userModelToOneId and UserModel_.
                @Override
                public ToOne<UserModel> getToOne(StatisticsModel entity) {
                    return entity.userModelToOne;
                }
            });

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<StatisticsModel> getEntityClass() {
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
    public IdGetter<StatisticsModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StatisticsModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class StatisticsModelIdGetter implements IdGetter<StatisticsModel> {
        @Override
        public long getId(StatisticsModel object) {
            // Returns 0 until the record is first put.
            return object.id;
        }
    }

    /**
     * The event list is stored as one JSON array text.
     */
    public static final class EventsConverter implements PropertyConverter<List<Map<String, Object>>, String> {
        @Override
        public List<Map<String, Object>> convertToEntityProperty(String databaseValue) {
            // A null column gives a null list, not an empty one, so a record read back may have
            // events set to null.
            if (databaseValue == null) {
                return null;
            }
            List<Map<String, Object>> events = new ArrayList<>();
            // Parses the whole text in one pass; for example [{"a":1},{"b":2}] becomes two maps,
            // kept in order.
            JSONArray array = JSON.parseArray(databaseValue);
            for (int i = 0; i < array.size(); i++) {
                // A fastjson JSONObject implements Map<String, Object>, so it is added to the list
                // unchanged.
                JSONObject event = array.getJSONObject(i);
                events.add(event);
            }
            return events;
        }

        @Override
        public String convertToDatabaseValue(List<Map<String, Object>> entityProperty) {
            // The whole list is written on every put. Its order is kept, so events read back in
            // the order they were added.
            return JSON.toJSONString(entityProperty);
        }
    }
}
