/*
 * ObjectBox cursor for DeviceModel. put hands the entity's properties to the native store in three
 * collect calls: the first is flagged PUT_FLAG_FIRST and the last PUT_FLAG_COMPLETE. It then
 * writes the id the store assigned back into the entity. Property ids are read once from
 * DeviceModel_, and a null property is sent with id 0 so the store leaves it out. The cookie goes
 * through DeviceModel_.CookieConverter to become a string.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes DeviceModel records. The store gets instances through Factory, which DeviceModel_
 * supplies.
 */
public final class DeviceModelCursor extends Cursor<DeviceModel> {
    /**
     * Each createCursor call wraps the given transaction and native handle in a new cursor.
     */
    static final class Factory implements CursorFactory<DeviceModel> {
        @Override
        public Cursor<DeviceModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DeviceModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Reads an entity's id field; getId uses it.
     */
    private static final DeviceModel_.DeviceModelIdGetter ID_GETTER = DeviceModel_.__ID_GETTER;

    /**
     * Property ids from the model are kept in static fields, so put does not look them up on each
     * call.
     */
    private static final int __ID_deviceBrand = DeviceModel_.deviceBrand.id;
    private static final int __ID_carrierName = DeviceModel_.carrierName.id;
    private static final int __ID_clientModel = DeviceModel_.clientModel.id;
    private static final int __ID_deviceUuid = DeviceModel_.deviceUuid.id;
    private static final int __ID_deviceGAID = DeviceModel_.deviceGAID.id;
    private static final int __ID_osVersion = DeviceModel_.osVersion.id;
    private static final int __ID_osName = DeviceModel_.osName.id;
    private static final int __ID_deviceModel = DeviceModel_.deviceModel.id;
    private static final int __ID_deviceType = DeviceModel_.deviceType.id;
    private static final int __ID_userDeviceName = DeviceModel_.userDeviceName.id;
    private static final int __ID_cookie = DeviceModel_.cookie.id;

    /**
     * One converter per cursor; it turns the cookie value into the string stored in the database.
     */
    private final DeviceModel_.CookieConverter cookieConverter = new DeviceModel_.CookieConverter();

    public DeviceModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DeviceModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DeviceModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DeviceModel entity) {
        String deviceBrand = entity.deviceBrand;
        // An id of 0 makes the native collect call skip that slot, so null strings are not
        // written.
        int __id_deviceBrand = deviceBrand != null ? __ID_deviceBrand : 0;
        String carrierName = entity.carrierName;
        int __id_carrierName = carrierName != null ? __ID_carrierName : 0;
        String clientModel = entity.clientModel;
        int __id_clientModel = clientModel != null ? __ID_clientModel : 0;
        String deviceUuid = entity.deviceUuid;
        int __id_deviceUuid = deviceUuid != null ? __ID_deviceUuid : 0;
        // First batch: PUT_FLAG_FIRST starts a new put with id 0 and four string slots.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_deviceBrand, deviceBrand,
                __id_carrierName, carrierName,
                __id_clientModel, clientModel,
                __id_deviceUuid, deviceUuid);

        String deviceGAID = entity.deviceGAID;
        int __id_deviceGAID = deviceGAID != null ? __ID_deviceGAID : 0;
        String osVersion = entity.osVersion;
        int __id_osVersion = osVersion != null ? __ID_osVersion : 0;
        String osName = entity.osName;
        int __id_osName = osName != null ? __ID_osName : 0;
        String deviceModel = entity.deviceModel;
        int __id_deviceModel = deviceModel != null ? __ID_deviceModel : 0;
        // Middle batch: flags of 0 add four more strings to the put in progress.
        collect400000(cursor, 0, 0,
                __id_deviceGAID, deviceGAID,
                __id_osVersion, osVersion,
                __id_osName, osName,
                __id_deviceModel, deviceModel);

        String deviceType = entity.deviceType;
        int __id_deviceType = deviceType != null ? __ID_deviceType : 0;
        String userDeviceName = entity.userDeviceName;
        int __id_userDeviceName = userDeviceName != null ? __ID_userDeviceName : 0;
        // The converter runs only for a non-null cookie; its result is stored as a string.
        String cookie = entity.cookie != null ? cookieConverter.convertToDatabaseValue(entity.cookie) : null;
        int __id_cookie = cookie != null ? __ID_cookie : 0;
        // The final batch carries the entity id and the last three strings, fills the unused slots
        // with 0 and null, and PUT_FLAG_COMPLETE finishes the put. An entity id of 0 asks the
        // store for a new id.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id_deviceType, deviceType,
                __id_userDeviceName, userDeviceName,
                __id_cookie, cookie,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        // With the id written back, a later put of the same object updates this record instead of
        // adding another.
        entity.id = __assignedId;
        return __assignedId;
    }
}
