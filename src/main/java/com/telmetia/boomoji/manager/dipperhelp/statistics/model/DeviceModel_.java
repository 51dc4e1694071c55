/*
 * Describes the DeviceModel entity to ObjectBox: which fields are stored, under which ids, how the
 * id is read from an object and which cursor writes rows. The EntityInfo getters hand out the
 * static constants below. The matching cursor reads each Property's id from here when that cursor
 * class first loads. The cookie map passes through CookieConverter, so the column holds JSON text
 * rather than a map.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.model;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for DeviceModel: property descriptors, entity id and cursor factory.
 */
public final class DeviceModel_ implements EntityInfo<DeviceModel> {

    public static final String __ENTITY_NAME = "DeviceModel";

    /**
     * Entity number in the schema. The entities in this package use 2, 3, 4 and 5, so each needs
     * its own number.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __DB_NAME = "DeviceModel";

    public static final Class<DeviceModel> __ENTITY_CLASS = DeviceModel.class;

    public static final CursorFactory<DeviceModel> __CURSOR_FACTORY = new DeviceModelCursor.Factory();

    static final DeviceModelIdGetter __ID_GETTER = new DeviceModelIdGetter();

    public static final DeviceModel_ __INSTANCE = new DeviceModel_();

    /**
     * The arguments are the position in __ALL_PROPERTIES, the property id, the type and the name,
     * and true marks the primary key. The id is what the cursor writes under, so it need not
     * follow the position: deviceGAID sits at position 5 but has id 12, the highest here.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");
    public static final Property deviceBrand = new Property(1, 2, String.class, "deviceBrand");
    public static final Property carrierName = new Property(2, 3, String.class, "carrierName");
    public static final Property clientModel = new Property(3, 4, String.class, "clientModel");
    public static final Property deviceUuid = new Property(4, 5, String.class, "deviceUuid");
    public static final Property deviceGAID = new Property(5, 12, String.class, "deviceGAID");
    public static final Property osVersion = new Property(6, 6, String.class, "osVersion");
    public static final Property osName = new Property(7, 7, String.class, "osName");
    public static final Property deviceModel = new Property(8, 8, String.class, "deviceModel");
    public static final Property deviceType = new Property(9, 9, String.class, "deviceType");
    public static final Property userDeviceName = new Property(10, 10, String.class, "userDeviceName");
    /**
     * The trailing arguments are the converter and the Java type it yields. The store itself only
     * sees the String side.
     */
    public static final Property cookie = new Property(11, 11, String.class, "cookie", false, "cookie", CookieConverter.class, Map.class);

    /**
     * The order must match each Property's first argument. This array comes after the fields
     * because static fields initialise in textual order, and moving it higher would fill it with
     * nulls.
     */
    public static final Property[] __ALL_PROPERTIES = {
            id,
            deviceBrand,
            carrierName,
            clientModel,
            deviceUuid,
            deviceGAID,
            osVersion,
            osName,
            deviceModel,
            deviceType,
            userDeviceName,
            cookie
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
    public Class<DeviceModel> getEntityClass() {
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
    public IdGetter<DeviceModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DeviceModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class DeviceModelIdGetter implements IdGetter<DeviceModel> {
        @Override
        public long getId(DeviceModel object) {
            // Reads the field directly; it is 0 for an object that has not been put yet.
            return object.id;
        }
    }

    /**
     * The cookie map is stored as its JSON text.
     */
    public static final class CookieConverter implements PropertyConverter<Map<String, Object>, String> {
        @Override
        public Map<String, Object> convertToEntityProperty(String databaseValue) {
            // A null column stays null instead of reaching the parser.
            return databaseValue == null ? null : JSON.parseObject(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(Map<String, Object> entityProperty) {
            // Serialises the whole map on every put, for example a map with a=1 becomes {"a":1}.
            return JSON.toJSONString(entityProperty);
        }
    }
}
